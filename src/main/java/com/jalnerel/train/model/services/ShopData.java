/*
 * Shop description with a title, a remark and a list of attachment strings, parcelable so it can
 * be passed between components.
 */
package com.jalnerel.train.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShopData implements Parcelable {

    /**
     * title : 这是标题
     * remark : 这是描述
     * attachment : ["abc","cde"]
     */

    public String title;
    public String remark;
    public ArrayList<String> attachment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.remark);
        // writeStringList writes the count and then each string. createStringArrayList builds a
        // new ArrayList from them, and a null list comes back as null.
        dest.writeStringList(this.attachment);
    }

    public ShopData() {
    }

    /**
     * Reads title, remark and attachment in the same order writeToParcel writes them.
     */
    protected ShopData(Parcel in) {
        this.title = in.readString();
        this.remark = in.readString();
        this.attachment = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ShopData> CREATOR = new Parcelable.Creator<ShopData>() {
        @Override
        public ShopData createFromParcel(Parcel source) {
            return new ShopData(source);
        }

        @Override
        public ShopData[] newArray(int size) {
            return new ShopData[size];
        }
    };
}
