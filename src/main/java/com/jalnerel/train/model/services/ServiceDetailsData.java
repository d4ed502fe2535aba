/*
 * Carries the details of one service so it can travel between Android components as a Parcelable:
 * the owner, a service_info object, share data, a list of SendTemplateItemModel items, five int
 * fields and two strings. writeToParcel and the Parcel constructor must move the same fields in
 * the same order. Android uses CREATOR to rebuild single instances and arrays.
 */
package com.jalnerel.train.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.enterprise_recruit.Share;
import com.jalnerel.train.model.needs.SendTemplateItemModel;

import java.util.ArrayList;

public class ServiceDetailsData implements Parcelable {

    /**
     * data : []
     * service_info : {"price":"299.00","category":"满减","is_promotion":1}
     * is_favorite : 0
     * to_home : 0
     * distance : 0
     * category_id : 0
     * remark : 了解更多请致电
     * fee_scale : 收费标准
     */

    public LoginPersonalData user;
    /**
     * user, service_info and share are nested Parcelables written with writeParcelable, so each
     * may be null and is rebuilt through its own class loader.
     */
    public ServiceInfo service_info;
    public Share share;
    public int is_favorite;
    public int to_home;
    public int distance;
    public int category_id;
    /**
     * price is a plain int on this class, separate from the string price in the service_info
     * sample shown above.
     */
    public int price;
    public String remark;
    public String fee_scale;
    public ArrayList<SendTemplateItemModel> data;

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: user, data, service_info, share, five ints, then two
        // strings. If only one side is reordered, every later read gets the wrong value.
        dest.writeParcelable(this.user, flags);
        // writeTypedList stores no class names, so the reader must use
        // SendTemplateItemModel.CREATOR; a null list is read back as null.
        dest.writeTypedList(this.data);
        dest.writeParcelable(this.service_info, flags);
        dest.writeParcelable(this.share, flags);
        dest.writeInt(this.is_favorite);
        dest.writeInt(this.to_home);
        dest.writeInt(this.distance);
        dest.writeInt(this.category_id);
        dest.writeInt(this.price);
        dest.writeString(this.remark);
        dest.writeString(this.fee_scale);
    }

    /**
     * Used when the object is filled in field by field rather than from a Parcel.
     */
    public ServiceDetailsData() {
    }

    /**
     * Each read takes the next value from the Parcel, so position, not name, ties a value to a
     * field. Nested objects are read with their own class loaders so that their CREATOR can be
     * found.
     */
    protected ServiceDetailsData(Parcel in) {
        this.user = in.readParcelable(LoginPersonalData.class.getClassLoader());
        this.data = in.createTypedArrayList(SendTemplateItemModel.CREATOR);
        this.service_info = in.readParcelable(ServiceInfo.class.getClassLoader());
        this.share = in.readParcelable(Share.class.getClassLoader());
        this.is_favorite = in.readInt();
        this.to_home = in.readInt();
        this.distance = in.readInt();
        this.category_id = in.readInt();
        this.price = in.readInt();
        this.remark = in.readString();
        this.fee_scale = in.readString();

    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to allocate arrays of
     * them.
     */
    public static final Creator<ServiceDetailsData> CREATOR = new Creator<ServiceDetailsData>() {
        @Override
        public ServiceDetailsData createFromParcel(Parcel source) {
            return new ServiceDetailsData(source);
        }

        @Override
        public ServiceDetailsData[] newArray(int size) {
            return new ServiceDetailsData[size];
        }
    };
}
