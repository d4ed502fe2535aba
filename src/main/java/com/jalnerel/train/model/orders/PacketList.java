/*
 * A Parcelable red packet carried between screens. Three ints and three strings go out through
 * writeToParcel and come back through the Parcel constructor in the same fixed order: id, title,
 * act_name, remark, value, status. The getters and setters do no checks.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One red packet (PacketListData.list), passed on to the details screen. value is in cents;
 * status 0 cannot be received, 1 can be received, 2 was received.
 */
public class PacketList implements Parcelable {
    private int id;
    private String title;
    private String act_name;
    private String remark;
    /**
     * value is in cents, so 150 means 1.50; the largest int, 2147483647 cents, is 21474836.47 in
     * whole units.
     */
    private int value;
    /**
     * status is an int, so an unset status reads as 0, the cannot-be-received state.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must line up with the read at the same position in the Parcel constructor, so
        // a new field has to be added to both, at the same place.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.act_name);
        dest.writeString(this.remark);
        dest.writeInt(this.value);
        dest.writeInt(this.status);
    }

    public PacketList() {
    }

    /**
     * A read out of step with writeToParcel would shift values into the wrong fields, or read a
     * string where an int was written.
     */
    protected PacketList(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.act_name = in.readString();
        this.remark = in.readString();
        this.value = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Parcel uses CREATOR to rebuild a PacketList on the receiving screen.
     */
    public static final Parcelable.Creator<PacketList> CREATOR = new Parcelable.Creator<PacketList>() {
        @Override
        public PacketList createFromParcel(Parcel source) {
            return new PacketList(source);
        }

        @Override
        public PacketList[] newArray(int size) {
            return new PacketList[size];
        }
    };
}
