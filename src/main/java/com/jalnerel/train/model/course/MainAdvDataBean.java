/*
 * Carries a list of AdvData on top of BaseObject and makes the whole object Parcelable.
 * writeToParcel lets BaseObject write its own state first and then appends the list. The Parcel
 * constructor mirrors this by calling super(in) before reading the list back, so both sides must
 * keep that order.
 */
package com.jalnerel.train.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class MainAdvDataBean extends BaseObject {
    
    private ArrayList<AdvData> data;

    public void setData(ArrayList<AdvData> data) {
        this.data = data;
    }

    public ArrayList<AdvData> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    public MainAdvDataBean() {
    }

    protected MainAdvDataBean(Parcel in) {
        super(in);
        // Needs AdvData.CREATOR to turn each parcelled element back into an AdvData.
        data = in.createTypedArrayList(AdvData.CREATOR);
    }

    public static final Parcelable.Creator<MainAdvDataBean> CREATOR = new Parcelable.Creator<MainAdvDataBean>() {
        @Override
        public MainAdvDataBean createFromParcel(Parcel source) {
            return new MainAdvDataBean(source);
        }

        @Override
        public MainAdvDataBean[] newArray(int size) {
            return new MainAdvDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
