package com.jalnerel.train.model.enterprise_recruit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rating of a user's services: star is the average rating, total the number of orders.
 * model.services.ServiceInfo extends it, so an Intent extra of either class reads back as this
 * type.
 */
public class ServiceInfo implements Parcelable {
    public float star;
    public int total;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.star);
        dest.writeInt(this.total);
    }

    public ServiceInfo() {
    }

    protected ServiceInfo(Parcel in) {
        this.star = in.readFloat();
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            return new ServiceInfo(source);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
}
