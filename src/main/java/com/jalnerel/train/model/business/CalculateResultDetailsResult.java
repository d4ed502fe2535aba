/*
 * Reply envelope whose payload is one CalculateResultDetailsData. It extends the BaseObject parcel
 * layout by adding that payload after the four base fields.
 */
package com.jalnerel.train.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

public class CalculateResultDetailsResult extends BaseObject {

    public CalculateResultDetailsData data;

    @Override
    public String toString() {
        return "CalculateResultDetailsResult{" +
                "data='" + data + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before reading data.
        super.writeToParcel(dest, flags);
        // The payload is written with its class name, so a null data survives the round trip as
        // null.
        dest.writeParcelable(this.data, flags);
    }

    public CalculateResultDetailsResult() {
    }

    protected CalculateResultDetailsResult(Parcel in) {
        super(in);
        // The payload's class loader is passed so Parcel can find
        // CalculateResultDetailsData.CREATOR.
        this.data = in.readParcelable(CalculateResultDetailsData.class.getClassLoader());
    }

    public static final Parcelable.Creator<CalculateResultDetailsResult> CREATOR = new Parcelable.Creator<CalculateResultDetailsResult>() {
        @Override
        public CalculateResultDetailsResult createFromParcel(Parcel source) {
            return new CalculateResultDetailsResult(source);
        }

        @Override
        public CalculateResultDetailsResult[] newArray(int size) {
            return new CalculateResultDetailsResult[size];
        }
    };
}
