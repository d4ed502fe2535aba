/*
 * The wallet value passed between screens as a Parcelable. writeToParcel and the Parcel
 * constructor handle balance and then pay_password in that order, and CREATOR rebuilds the object
 * from a Parcel.
 */
package com.jalnerel.train.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's wallet (WalletResult.data). balance is in cents; pay_password is 1 once a
 * payment password is set.
 */
public class WalletModel implements Parcelable {
    /**
     * Because the amount is kept in cents as a long, a balance of 12345 stands for 123.45.
     */
    public long balance;
    public int pay_password;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.balance);
        dest.writeInt(this.pay_password);
    }

    public WalletModel() {
    }

    protected WalletModel(Parcel in) {
        this.balance = in.readLong();
        this.pay_password = in.readInt();
    }

    public static final Parcelable.Creator<WalletModel> CREATOR = new Parcelable.Creator<WalletModel>() {
        @Override
        public WalletModel createFromParcel(Parcel source) {
            return new WalletModel(source);
        }

        @Override
        public WalletModel[] newArray(int size) {
            return new WalletModel[size];
        }
    };
}
