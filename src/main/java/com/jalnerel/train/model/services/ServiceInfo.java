package com.jalnerel.train.model.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rating of a service (ServiceDetailsData.service_info). It has the same star and total as
 * model.enterprise_recruit.ServiceInfo and extends it, because the service screen hands it to
 * SendNeedsActivity, which reads that type back.
 */
public class ServiceInfo extends com.jalnerel.train.model.enterprise_recruit.ServiceInfo {

    public ServiceInfo() {
    }

    protected ServiceInfo(Parcel in) {
        super(in);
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
