/*
 * Holds one page of orders as a Pager and a list of OrdersMainListItem. The Pager is parcelled as
 * a nested Parcelable with its class name. The list is written with writeTypedList and rebuilt
 * through OrdersMainListItem.CREATOR.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.enterprise_recruit.Pager;

import java.util.ArrayList;

/**
 * 列表中的数据部分
 */

public class OrdersMainListData implements Parcelable {

    public Pager pager;
    public ArrayList<OrdersMainListItem> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pager, flags);
        // writeTypedList writes a count and then each item without a class name, writing -1 for a
        // null list. createTypedArrayList reads that back, returning null for -1, so the element
        // type must stay OrdersMainListItem on both sides.
        dest.writeTypedList(this.list);
    }

    public OrdersMainListData() {
    }

    protected OrdersMainListData(Parcel in) {
        this.pager = in.readParcelable(Pager.class.getClassLoader());
        this.list = in.createTypedArrayList(OrdersMainListItem.CREATOR);
    }

    public static final Parcelable.Creator<OrdersMainListData> CREATOR = new Parcelable.Creator<OrdersMainListData>() {
        @Override
        public OrdersMainListData createFromParcel(Parcel source) {
            return new OrdersMainListData(source);
        }

        @Override
        public OrdersMainListData[] newArray(int size) {
            return new OrdersMainListData[size];
        }
    };
}
