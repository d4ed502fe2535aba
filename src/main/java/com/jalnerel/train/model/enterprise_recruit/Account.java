package com.jalnerel.train.model.enterprise_recruit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Account of a user (LoginPersonalData.account). The app reads none of its values, so it
 * parcels nothing.
 */
public class Account implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Account() {
    }

    protected Account(Parcel in) {
    }

    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
