/*
 * Parcelable record of one payment entry: two ints, two strings and a long timestamp, written and
 * read in one fixed order.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

public class PayHistory implements Parcelable {
    public int type, amount;
    public String pay_type, created_at_alias;
    public long created_at;

    public PayHistory() {
    }

    /**
     * Reads in the order type, amount, pay_type, created_at, created_at_alias. created_at is a
     * long, so reading it at an int position would misalign every value after it.
     */
    protected PayHistory(Parcel in) {
        type = in.readInt();
        amount = in.readInt();
        pay_type = in.readString();
        created_at = in.readLong();
        created_at_alias = in.readString();
    }

    public static final Creator<PayHistory> CREATOR = new Creator<PayHistory>() {
        @Override
        public PayHistory createFromParcel(Parcel in) {
            return new PayHistory(in);
        }

        @Override
        public PayHistory[] newArray(int size) {
            return new PayHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeInt(amount);
        parcel.writeString(pay_type);
        parcel.writeLong(created_at);
        parcel.writeString(created_at_alias);
    }
}
