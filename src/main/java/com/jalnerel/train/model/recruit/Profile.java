/*
 * Holds identity and verification details and flattens them into an Android Parcel. These are a
 * real name, an id code, seniority, an IdPhotos of card and head images, a list of certificate
 * photo strings, a remark and two int auth fields. The Parcel constructor reads in exactly the
 * order writeToParcel writes. The nested IdPhotos and the string list sit in the middle, so a
 * change to either side shifts every later field.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Profile implements Parcelable {
    private String real_name;
    private String id_code;
    private int seniority;
    private IdPhotos id_photos;
    private ArrayList<String> cert_photos;
    private String remark;
    private int is_auth;
    private int auth_level;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public IdPhotos getId_photos() {
        return id_photos;
    }

    public void setId_photos(IdPhotos id_photos) {
        this.id_photos = id_photos;
    }

    public ArrayList<String> getCert_photos() {
        return cert_photos;
    }

    public void setCert_photos(ArrayList<String> cert_photos) {
        this.cert_photos = cert_photos;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getAuth_level() {
        return auth_level;
    }

    public void setAuth_level(int auth_level) {
        this.auth_level = auth_level;
    }

    public String getId_code() {
        return id_code;
    }

    public void setId_code(String id_code) {
        this.id_code = id_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.real_name);
        dest.writeString(this.id_code);
        dest.writeInt(this.seniority);
        // A nested Parcelable, which readParcelable later rebuilds through IdPhotos.CREATOR using
        // the class loader passed in the constructor; a null id_photos reads back as null.
        dest.writeParcelable(this.id_photos, flags);
        // writeStringList writes a count, then each string, and a null list is written as -1,
        // which createStringArrayList turns back into null.
        dest.writeStringList(this.cert_photos);
        dest.writeString(this.remark);
        dest.writeInt(this.is_auth);
        dest.writeInt(this.auth_level);
    }

    public Profile() {
    }

    protected Profile(Parcel in) {
        this.real_name = in.readString();
        this.id_code = in.readString();
        this.seniority = in.readInt();
        this.id_photos = in.readParcelable(IdPhotos.class.getClassLoader());
        // Yields a fresh ArrayList or null, never the list that was written, so the source and the
        // copy don't share it.
        this.cert_photos = in.createStringArrayList();
        this.remark = in.readString();
        this.is_auth = in.readInt();
        this.auth_level = in.readInt();
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
