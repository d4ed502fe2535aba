/*
 * Holds one review: a remark, four int star scores, a creation time as a long plus its string
 * form, and the reviewing user. The parcel order is string, four ints, long, string, nested user,
 * and the constructor reads in the same sequence. DoneData embeds two of these, and CommentsData
 * lists them.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;

public class Comment implements Parcelable {

    public String remark;
    public int star1;
    public int star2;
    public int star3;
    public int star4;
    public long created_at;
    public String created_at_alias;
    public LoginPersonalData user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remark);
        dest.writeInt(this.star1);
        dest.writeInt(this.star2);
        dest.writeInt(this.star3);
        dest.writeInt(this.star4);
        dest.writeLong(this.created_at);
        dest.writeString(this.created_at_alias);
        dest.writeParcelable(this.user, flags);
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        this.remark = in.readString();
        this.star1 = in.readInt();
        this.star2 = in.readInt();
        this.star3 = in.readInt();
        this.star4 = in.readInt();
        this.created_at = in.readLong();
        this.created_at_alias = in.readString();
        // Reads the user with LoginPersonalData's class loader so the class name stored by
        // writeParcelable can be resolved. A user written as null comes back null.
        this.user = in.readParcelable(LoginPersonalData.class.getClassLoader());
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
