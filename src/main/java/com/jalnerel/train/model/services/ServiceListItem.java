/*
 * Describes one service shown in a list: id, texts, price and flags, a float rating, plus nested
 * category, attachment and user objects. writeToParcel and the Parcel constructor move the same
 * thirteen fields in the same order, which is what lets an item be rebuilt on the other side of a
 * Parcel.
 */
package com.jalnerel.train.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.category.CategoryModelOne;
import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.orders.Attachment;
import com.jalnerel.train.model.orders.Subs;

public class ServiceListItem implements Parcelable {
    /**
     * id : 2
     * title : 123888系统特色功能系统特色功能系统特色功能系统特色功能系统特色功能
     * service_type : 原创
     * service_time : 2017-04-28 12:00:23
     * attachment_count : 2
     * user_id : 38359
     * attachment : ["abc","cde"]
     * content : hello world!
     * distance : 25
     * status : 3
     */

    public int id;
    public String fee_scale;
    public int to_home;
    public int price;
    public String remark;
    public String service_time;
    public int attachment_count;

    /**
     * Nested Parcelable; a null value is written as null and read back as null.
     */
    public Subs category;
    /**
     * The fully qualified name points to the same Attachment type that is imported above.
     */
    public com.jalnerel.train.model.orders.Attachment attachment;
    public LoginPersonalData user;
    /**
     * rating is the only float field and is written with writeFloat, so fractional values such as
     * 4.5 survive the round trip.
     */
    public float rating;
    public int distance;
    public int status;

    @Override
    public String toString() {
        // Built by plain concatenation; the nested objects print through their own toString.
        return "ServiceListItem{" +
                "id=" + id +
                ", fee_scale='" + fee_scale + '\'' +
                ", to_home=" + to_home +
                ", remark='" + remark + '\'' +
                ", service_time='" + service_time + '\'' +
                ", attachment_count=" + attachment_count +
                ", category=" + category +
                ", attachment=" + attachment +
                ", user=" + user +
                ", rating=" + rating +
                ", distance=" + distance +
                ", status=" + status +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, fee_scale, to_home, price, remark, service_time, attachment_count,
        // category, attachment, user, rating, distance, status. Inserting a field anywhere shifts
        // every later read in the constructor below.
        dest.writeInt(this.id);
        dest.writeString(this.fee_scale);
        dest.writeInt(this.to_home);
        dest.writeInt(this.price);
        dest.writeString(this.remark);
        dest.writeString(this.service_time);
        dest.writeInt(this.attachment_count);
        dest.writeParcelable(this.category, flags);
        dest.writeParcelable(this.attachment, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeFloat(this.rating);
        dest.writeInt(this.distance);
        dest.writeInt(this.status);
    }

    public ServiceListItem() {
    }

    /**
     * Mirrors writeToParcel step by step; for example, the eighth value read must be category
     * because it was the eighth value written.
     */
    protected ServiceListItem(Parcel in) {
        this.id = in.readInt();
        this.fee_scale = in.readString();
        this.to_home = in.readInt();
        this.price = in.readInt();
        this.remark = in.readString();
        this.service_time = in.readString();
        this.attachment_count = in.readInt();
        this.category = in.readParcelable(CategoryModelOne.class.getClassLoader());
        this.attachment = in.readParcelable(CategoryModelOne.class.getClassLoader());
        this.user = in.readParcelable(LoginPersonalData.class.getClassLoader());
        this.rating = in.readFloat();
        this.distance = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an item and newArray to allocate arrays of items.
     */
    public static final Parcelable.Creator<ServiceListItem> CREATOR = new Parcelable.Creator<ServiceListItem>() {
        @Override
        public ServiceListItem createFromParcel(Parcel source) {
            return new ServiceListItem(source);
        }

        @Override
        public ServiceListItem[] newArray(int size) {
            return new ServiceListItem[size];
        }
    };
}
