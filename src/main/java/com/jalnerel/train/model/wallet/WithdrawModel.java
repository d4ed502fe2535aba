/*
 * Withdrawal entry holding a payee name, an account, a long amount and a pay password. It is
 * parcelable in exactly that field order, and its toString hides the password.
 */
package com.jalnerel.train.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawModel implements Parcelable {
    public String name;
    public String account;
    public long amount;
    public String pay_password;

    @Override
    public String toString() {
        return "WithdrawModel{" +
                "name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", amount=" + amount +
                ", pay_password='" + (pay_password == null ? null : "***") + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.account);
        dest.writeLong(this.amount);
        // Written fourth and last, after the long amount, so the reader has to take name, account,
        // amount and pay_password in that order.
        dest.writeString(this.pay_password);
    }

    public WithdrawModel() {
    }

    protected WithdrawModel(Parcel in) {
        this.name = in.readString();
        this.account = in.readString();
        this.amount = in.readLong();
        this.pay_password = in.readString();
    }

    public static final Parcelable.Creator<WithdrawModel> CREATOR = new Parcelable.Creator<WithdrawModel>() {
        @Override
        public WithdrawModel createFromParcel(Parcel source) {
            return new WithdrawModel(source);
        }

        @Override
        public WithdrawModel[] newArray(int size) {
            return new WithdrawModel[size];
        }
    };
}
