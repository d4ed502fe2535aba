/*
 * Links a company and a category to a creation time and its display text, and parcels these four
 * fields in a fixed order that the Parcel constructor reads back identically.
 */
package com.jalnerel.train.model.enterprise_recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.category.BaseCategoryModel;

/**
 * 企业信息
 */

public class EnterpriseTechModel implements Parcelable {
    /**
     * Kept alongside created_at_alias; nothing here derives one from the other, so whoever fills
     * this object must set both.
     */
    public long created_at;
    public String created_at_alias;
    public BaseCategoryModel category;
    public EnterpriseModel company;


    @Override
    public String toString() {
        return "EnterpriseTechModel{" +
                "created_at=" + created_at +
                ", created_at_alias='" + created_at_alias + '\'' +
                ", category=" + category +
                ", company=" + company +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.created_at);
        dest.writeString(this.created_at_alias);
        // Category and company are written as nested Parcelables with their class names, so a
        // subclass of BaseCategoryModel comes back as that subclass if the given class loader can
        // find it.
        dest.writeParcelable(this.category, flags);
        dest.writeParcelable(this.company, flags);
    }

    public EnterpriseTechModel() {
    }

    protected EnterpriseTechModel(Parcel in) {
        this.created_at = in.readLong();
        this.created_at_alias = in.readString();
        this.category = in.readParcelable(BaseCategoryModel.class.getClassLoader());
        this.company = in.readParcelable(EnterpriseModel.class.getClassLoader());
    }

    public static final Creator<EnterpriseTechModel> CREATOR = new Creator<EnterpriseTechModel>() {
        @Override
        public EnterpriseTechModel createFromParcel(Parcel source) {
            return new EnterpriseTechModel(source);
        }

        @Override
        public EnterpriseTechModel[] newArray(int size) {
            return new EnterpriseTechModel[size];
        }
    };
}
