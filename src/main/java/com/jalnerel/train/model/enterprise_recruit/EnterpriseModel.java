/*
 * Holds one company's details, its recruitment postings and a balance, and flattens them into a
 * Parcel and back field by field. writeToParcel and the Parcel constructor must list the same
 * fields in the same order, because Parcel reads are positional.
 */
package com.jalnerel.train.model.enterprise_recruit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 企业信息
 */

public class EnterpriseModel implements Parcelable {
    public int    id;
    public String title;
    public String short_title;
    public String thumbnail;
    public String size;
    public String remark;
    /**
     * Written as a typed list; a null list is written as a marker and read back as null, so null
     * survives a round trip.
     */
    public List<EnterpriseRecruitModel> recruits;
    public long   balance;

    @Override
    public String toString() {
        return "EnterpriseModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", short_title='" + short_title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", size='" + size + '\'' +
                ", remark='" + remark + '\'' +
                ", recruits='" + recruits + '\'' +
                ", balance='" + balance + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.short_title);
        dest.writeString(this.thumbnail);
        dest.writeString(this.size);
        dest.writeString(this.remark);
        // Each element is written through EnterpriseRecruitModel.writeToParcel, which in turn
        // writes that posting's company, so nested data is copied recursively.
        dest.writeTypedList(this.recruits);
        dest.writeLong(this.balance);
    }

    public EnterpriseModel() {
    }

    protected EnterpriseModel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.short_title = in.readString();
        this.thumbnail = in.readString();
        this.size = in.readString();
        this.remark = in.readString();
        // This read sits between remark and balance, mirroring the write order; if it moved,
        // balance would be read from the list's bytes.
        this.recruits = in.createTypedArrayList(EnterpriseRecruitModel.CREATOR);
        this.balance = in.readLong();
    }

    public static final Creator<EnterpriseModel> CREATOR = new Creator<EnterpriseModel>() {
        @Override
        public EnterpriseModel createFromParcel(Parcel source) {
            return new EnterpriseModel(source);
        }

        @Override
        public EnterpriseModel[] newArray(int size) {
            return new EnterpriseModel[size];
        }
    };
}
