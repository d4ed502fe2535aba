/*
 * Holds one price entry tied to a demand: an id, demand_id, an int price, a remark, a long
 * created_at with its string form, and a nested LoginPersonalData user. The parcel layout is three
 * ints, a string, a long, a string and then the user. The constructor must read in that exact
 * order, because reading an int where a long was written misaligns every later field.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;

public class Bargain implements Parcelable {

    public int id;
    public int demand_id;
    public int price;
    public String remark;
    /**
     * Declared long and parcelled with writeLong and readLong, so the full 64-bit value is kept.
     */
    public long created_at;
    public String created_at_alias;
    public LoginPersonalData user;

    @Override
    public String toString() {
        return "Bargain{" +
                "id=" + id +
                ", demand_id=" + demand_id +
                ", price=" + price +
                ", remark='" + remark + '\'' +
                ", created_at=" + created_at +
                ", created_at_alias='" + created_at_alias + '\'' +
                ", user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.demand_id);
        dest.writeInt(this.price);
        dest.writeString(this.remark);
        dest.writeLong(this.created_at);
        dest.writeString(this.created_at_alias);
        // writeParcelable records the user's class name, so readParcelable needs
        // LoginPersonalData's class loader to resolve it. A null user is written as a marker and
        // read back as null.
        dest.writeParcelable(this.user, flags);
    }

    public Bargain() {
    }

    protected Bargain(Parcel in) {
        this.id = in.readInt();
        this.demand_id = in.readInt();
        this.price = in.readInt();
        this.remark = in.readString();
        this.created_at = in.readLong();
        this.created_at_alias = in.readString();
        this.user = in.readParcelable(LoginPersonalData.class.getClassLoader());
    }

    public static final Parcelable.Creator<Bargain> CREATOR = new Parcelable.Creator<Bargain>() {
        @Override
        public Bargain createFromParcel(Parcel source) {
            return new Bargain(source);
        }

        @Override
        public Bargain[] newArray(int size) {
            return new Bargain[size];
        }
    };
}
