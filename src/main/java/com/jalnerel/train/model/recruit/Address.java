/*
 * A plain address value that moves between screens as a Parcelable and can be duplicated with
 * clone. Its nine fields are reachable both as public fields and through getters and setters.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, and CREATOR
 * relies on that order to rebuild an Address from a Parcel.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: province, city, county, street and full detail text, with its coordinates. xzcode is
 * the administrative code used by the recruit screens; code is the one sent with a need. Also
 * sent as JSON, so the field names are the keys.
 */
public class Address implements Parcelable, Cloneable {
    public String province;
    public String city;
    public String county;
    public String street;
    public String detail;
    public int code;
    public int xzcode;
    public double lat;
    public double lng;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getXzcode() {
        return xzcode;
    }

    public void setXzcode(int xzcode) {
        this.xzcode = xzcode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Field-by-field copy; every field is a number or an immutable String, so the copy shares
     * nothing that can change.
     */
    @Override
    public Address clone() {
        try {
            // Object.clone succeeds because the class implements Cloneable, so the catch branch
            // that returns null is not reached while that holds.
            return (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field: five strings, then two
        // ints, then two doubles. Swapping any two writes would make the reader put values into
        // the wrong fields.
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.street);
        dest.writeString(this.detail);
        dest.writeInt(this.code);
        dest.writeInt(this.xzcode);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    public Address() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a string written as null
     * comes back as null.
     */
    protected Address(Parcel in) {
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.street = in.readString();
        this.detail = in.readString();
        this.code = in.readInt();
        this.xzcode = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    /**
     * Parcel readers such as Company's readParcelable use this creator to rebuild a nested
     * Address.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
