/*
 * Response wrapper for a UserBaseInfoBean that is also Parcelable. It writes the BaseObject part
 * first through super and then the bean, and the Parcel constructor reads back in the same order.
 */
package com.jalnerel.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.UserBaseInfoBean;

public class UserBaseInfoResult extends BaseObject implements Parcelable {
    public UserBaseInfoBean data;

    @Override
    public String toString() {
        return "UserBaseInfoResult{" +
                "data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base class part before data; the Parcel constructor calls super(in) first for
        // the same reason, so the two orders stay in step.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public UserBaseInfoResult() {
    }

    protected UserBaseInfoResult(Parcel in) {
        // Must come after super(in), because the base part sits at the front of the Parcel.
        super(in);
        this.data = in.readParcelable(UserBaseInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds this result through CREATOR, which goes through the protected Parcel
     * constructor.
     */
    public static final Creator<UserBaseInfoResult> CREATOR = new Creator<UserBaseInfoResult>() {
        @Override
        public UserBaseInfoResult createFromParcel(Parcel source) {
            return new UserBaseInfoResult(source);
        }

        @Override
        public UserBaseInfoResult[] newArray(int size) {
            return new UserBaseInfoResult[size];
        }
    };
}
