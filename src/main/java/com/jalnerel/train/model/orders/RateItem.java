/*
 * Parcelable rating entry with two ids, a creation time, remark text and a list of Attachment
 * objects. The Parcel constructor and writeToParcel follow one field order.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RateItem implements Parcelable {
    public int id, demand_id;
    public long created_at;
    public String created_at_alias;
    public ArrayList<Attachment> data;
    public String remark;

    public RateItem() {
    }

    protected RateItem(Parcel in) {
        id = in.readInt();
        demand_id = in.readInt();
        created_at = in.readLong();
        created_at_alias = in.readString();
        // Attachments are rebuilt with Attachment.CREATOR. A null list written by writeTypedList
        // reads back as null, not as an empty list.
        data = in.createTypedArrayList(Attachment.CREATOR);
        remark = in.readString();
    }

    public static final Creator<RateItem> CREATOR = new Creator<RateItem>() {
        @Override
        public RateItem createFromParcel(Parcel in) {
            return new RateItem(in);
        }

        @Override
        public RateItem[] newArray(int size) {
            return new RateItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(demand_id);
        parcel.writeLong(created_at);
        parcel.writeString(created_at_alias);
        parcel.writeTypedList(data);
        parcel.writeString(remark);
    }
}
