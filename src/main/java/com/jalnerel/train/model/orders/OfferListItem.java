/*
 * Holds one offer: the same id, demand_id, price, remark, creation time and user fields as
 * Bargain, plus a fee_scale string and an int distance. Its parcel layout matches Bargain's and
 * then appends fee_scale and distance. CREATOR rebuilds items and arrays through the protected
 * constructor.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;

public class OfferListItem implements Parcelable {

    public int id;
    public int demand_id;
    public int price;
    public String remark;
    public long created_at;
    public String created_at_alias;
    public LoginPersonalData user;
    public String fee_scale;
    public int distance;

    /**
     * This protected constructor is the only one declared, so no no-arg constructor exists. It
     * reads fields in writeToParcel's order, with the long created_at between remark and
     * created_at_alias.
     */
    protected OfferListItem(Parcel in) {
        this.id = in.readInt();
        this.demand_id = in.readInt();
        this.price = in.readInt();
        this.remark = in.readString();
        this.created_at = in.readLong();
        this.created_at_alias = in.readString();
        this.user = in.readParcelable(LoginPersonalData.class.getClassLoader());
        this.fee_scale = in.readString();
        this.distance = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.demand_id);
        dest.writeInt(this.price);
        dest.writeString(this.remark);
        dest.writeLong(this.created_at);
        dest.writeString(this.created_at_alias);
        dest.writeParcelable(this.user, flags);
        // fee_scale and distance follow the nested user on both sides, so they stay the last two
        // values read.
        dest.writeString(this.fee_scale);
        dest.writeInt(this.distance);
    }

    public static final Creator<OfferListItem> CREATOR = new Creator<OfferListItem>() {
        @Override
        public OfferListItem createFromParcel(Parcel in) {
            return new OfferListItem(in);
        }

        @Override
        public OfferListItem[] newArray(int size) {
            return new OfferListItem[size];
        }
    };
}
