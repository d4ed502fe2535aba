/*
 * Holds a user's id, name, avatar and company id as four strings and parcels them. writeToParcel
 * and the Parcel constructor use the same order, user_id, user_name, user_avatar, company_id, so
 * CREATOR rebuilds an equal copy.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBaseInfoBean implements Parcelable {

    public String user_id;
    public String user_name;
    public String user_avatar;
    public String company_id;

    @Override
    public String toString() {
        return "UserBaseInfoBean{" +
                "user_id='" + user_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", company_id='" + company_id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four slots are strings, so a reorder would not fail at read time but would silently
        // put each value in the wrong field.
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.user_avatar);
        dest.writeString(this.company_id);
    }

    public UserBaseInfoBean() {
    }

    /**
     * readString returns null for any field written as null, so absent values stay null after the
     * round trip.
     */
    protected UserBaseInfoBean(Parcel in) {
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.user_avatar = in.readString();
        this.company_id = in.readString();
    }

    public static final Parcelable.Creator<UserBaseInfoBean> CREATOR = new Parcelable.Creator<UserBaseInfoBean>() {
        @Override
        public UserBaseInfoBean createFromParcel(Parcel source) {
            return new UserBaseInfoBean(source);
        }

        @Override
        public UserBaseInfoBean[] newArray(int size) {
            return new UserBaseInfoBean[size];
        }
    };
}
