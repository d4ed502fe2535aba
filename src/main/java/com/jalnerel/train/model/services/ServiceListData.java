/*
 * Holds one page of services: a Pager with paging info and a list of ServiceListItem entries,
 * parcelable so a loaded page can be handed between components. The list is written with writeList
 * and read back into a new ArrayList with readList.
 */
package com.jalnerel.train.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.enterprise_recruit.Pager;

import java.util.ArrayList;

public class ServiceListData implements Parcelable {
    /**
     * pager : {"page_index":1,"page_size":20,"pages":0,"total":0}
     * list : [{"id":2,"title":"123888系统特色功能系统特色功能系统特色功能系统特色功能系统特色功能","service_type":"原创","service_time":"2017-04-28 12:00:23","attachment_count":2,"user_id":"38359","attachment":["abc","cde"],"content":"hello world!","distance":25,"status":3}]
     */

    public Pager pager;
    public ArrayList<ServiceListItem> list;

    @Override
    public String toString() {
        return "ServiceListData{" +
                "pager=" + pager +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pager, flags);
        // writeList stores each element's class along with it, so the reader needs a class loader
        // that can see ServiceListItem rather than a CREATOR.
        dest.writeList(this.list);
    }

    public ServiceListData() {
    }

    protected ServiceListData(Parcel in) {
        this.pager = in.readParcelable(Pager.class.getClassLoader());
        // readList appends into an existing list, so the list has to be created first; a list
        // written as null comes back empty, not null.
        this.list = new ArrayList<>();
        in.readList(this.list, ServiceListItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServiceListData> CREATOR = new Parcelable.Creator<ServiceListData>() {
        @Override
        public ServiceListData createFromParcel(Parcel source) {
            return new ServiceListData(source);
        }

        @Override
        public ServiceListData[] newArray(int size) {
            return new ServiceListData[size];
        }
    };
}
