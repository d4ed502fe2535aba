/*
 * Holds a user's id, nickname, avatar, phone, chat id and password, and department id, and
 * supports both Parcel transport and cloning. Parceling writes the seven fields in a fixed order
 * of int, five strings, then int, and the Parcel constructor reads them back in that order. clone
 * gives a separate object whose fields hold the same values, so a caller can change the copy's
 * fields without touching the original object.
 */
package com.jalnerel.train.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserModuleBean implements Parcelable,Cloneable {
    public int id; //用户id
    public String nickname;  //用户昵称
    public String avatar;  // 头像
    public String phone; //手机号码
    public String ali_user_id; //阿里云id，聊天用
    public String ali_password;  //阿里云密码，聊天用
    public int organization_id;//所属部门

    @Override
    public String toString() {
        return "UserModuleBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", ali_user_id='" + ali_user_id + '\'' +
                ", ali_password='" + ali_password + '\'' +
                ", organization_id=" + organization_id +
                '}';
    }

    /**
     * A shallow field-by-field copy through Object.clone: the ints are copied and the String
     * references are shared, and Strings cannot be changed anyway.
     */
    @Override
    public UserModuleBean clone() {
        try {
            // The class implements Cloneable, so super.clone does not throw here; the catch is
            // only there because the exception is checked.
            return (UserModuleBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Callers still receive null if the exception ever occurs, so a result used without a
            // check would fail there.
            return null;
        }
    }

    public UserModuleBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, nickname, avatar, phone, ali_user_id, ali_password, organization_id; the
        // Parcel constructor below depends on this exact sequence.
        dest.writeInt(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeString(this.ali_user_id);
        dest.writeString(this.ali_password);
        dest.writeInt(this.organization_id);
    }

    /**
     * Mirrors writeToParcel field by field; for example, reading organization_id before the
     * strings would shift all values and mix up the fields.
     */
    protected UserModuleBean(Parcel in) {
        this.id = in.readInt();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.ali_user_id = in.readString();
        this.ali_password = in.readString();
        this.organization_id = in.readInt();
    }

    public static final Creator<UserModuleBean> CREATOR = new Creator<UserModuleBean>() {
        @Override
        public UserModuleBean createFromParcel(Parcel source) {
            return new UserModuleBean(source);
        }

        @Override
        public UserModuleBean[] newArray(int size) {
            return new UserModuleBean[size];
        }
    };
}
