/*
 * Common envelope for server replies: a status code, an error message, an error code and a login
 * uid, parcelled in that order. Subclasses chain writeToParcel and the Parcel constructor to this
 * class, so these four fields always come first in their stream.
 */
package com.jalnerel.train.model.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model的基类
 */
public class BaseObject implements Parcelable {

    /** 正常状态码 */
    public static final int SUCCESS = 1;

    /**
     * Compared with SUCCESS by isReturnSuccess.
     */
    public int status;
    public String err_msg;
    public int err_code;
    public int login_uid;
    public static final Creator<BaseObject> CREATOR = new Creator<BaseObject>() {
        @Override
        public BaseObject createFromParcel(Parcel source) {
            return new BaseObject(source);
        }

        @Override
        public BaseObject[] newArray(int size) {
            return new BaseObject[size];
        }
    };

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public int getErr_code() {
        return err_code;
    }

    /**
     * 判断是否为正常状态
     *
     * @return true：正常，false：错误
     */
    public boolean isReturnSuccess() {
        // A new object has status 0 and returns false. After setStatus(1) it returns true, and any
        // other value returns false.
        return SUCCESS == status;
    }

    @Override
    public String toString() {
        return "BaseObject{" +
                "status=" + status +
                ", err_msg='" + err_msg + '\'' +
                ", err_code=" + err_code +
                '}';
    }

    public int getLogin_uid() {
        return login_uid;
    }

    public void setLogin_uid(int login_uid) {
        this.login_uid = login_uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, not by name, so this order must match the
        // Parcel constructor exactly.
        dest.writeInt(this.status);
        dest.writeString(this.err_msg);
        dest.writeInt(this.err_code);
        dest.writeInt(this.login_uid);
    }

    public BaseObject() {
    }

    /**
     * Subclasses call this first and then read their own fields, mirroring how their writeToParcel
     * calls super first.
     */
    protected BaseObject(Parcel in) {
        this.status = in.readInt();
        this.err_msg = in.readString();
        this.err_code = in.readInt();
        this.login_uid = in.readInt();
    }
}
