/*
 * Holds one welfare item as an id and a name, parcels the two values in that order, and can be
 * copied with clone.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class WelfareBean implements Parcelable,Cloneable {

    public int id;
    public String name;
    @Override
    public String toString() {
        return "WelfareBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public WelfareBean clone() {
        try {
            return(WelfareBean) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads the int id before the string name, matching this order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public WelfareBean() {
    }

    protected WelfareBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<WelfareBean> CREATOR = new Parcelable.Creator<WelfareBean>() {
        @Override
        public WelfareBean createFromParcel(Parcel source) {
            return new WelfareBean(source);
        }

        @Override
        public WelfareBean[] newArray(int size) {
            return new WelfareBean[size];
        }
    };
}
