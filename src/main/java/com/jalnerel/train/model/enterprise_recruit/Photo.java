package com.jalnerel.train.model.enterprise_recruit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One promotional picture of a user (LoginPersonalData.photos). The app reads none of its
 * values, so it parcels nothing.
 */
public class Photo implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Photo() {
    }

    protected Photo(Parcel in) {
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
