/*
 * Holds one postal address and implements Parcelable so Android can flatten it into a Parcel and
 * rebuild it. writeToParcel and the Parcel constructor handle the same eight fields in the same
 * order.
 */
package com.jalnerel.train.model.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAddressBean implements Parcelable {
    public int id;
    public String street;
    public String receiver;
    public String phone;
    public int xzcode;
    public String province,city,county;

    @Override
    public String toString() {
        return "MyAddressBean{" +
                "id=" + id +
                ", street='" + street + '\'' +
                ", receiver='" + receiver + '\'' +
                ", phone='" + phone + '\'' +
                ", xzcode='" + xzcode + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no special contents, such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the reads in MyAddressBean(Parcel) exactly: id, street,
        // receiver, phone, xzcode, province, city, county. Reordering a field, or adding one on
        // only one side, shifts every later read.
        parcel.writeInt(id);
        parcel.writeString(street);
        parcel.writeString(receiver);
        parcel.writeString(phone);
        parcel.writeInt(xzcode);
        parcel.writeString(province);
        parcel.writeString(city);
        parcel.writeString(county);
    }


    public MyAddressBean() {
    }

    protected MyAddressBean(Parcel parcel) {
        this.id = parcel.readInt();
        this.street = parcel.readString();
        this.receiver = parcel.readString();
        this.phone = parcel.readString();
        this.xzcode = parcel.readInt();
        this.province = parcel.readString();
        this.city = parcel.readString();
        this.county = parcel.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel hands off to the
     * Parcel constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<MyAddressBean> CREATOR = new Creator<MyAddressBean>() {
        @Override
        public MyAddressBean createFromParcel(Parcel parcel) {
            return new MyAddressBean(parcel);
        }

        @Override
        public MyAddressBean[] newArray(int i) {
            return new MyAddressBean[i];
        }
    };
}
