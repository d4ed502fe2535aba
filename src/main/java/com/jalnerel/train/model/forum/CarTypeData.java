/*
 * Parcelable record of one car entry: two ints plus manufacturer, series and brand strings. They
 * are written and read in a fixed order after BaseObject's own state.
 */
package com.jalnerel.train.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

public class CarTypeData extends BaseObject {
    public int id;
    public int carBrand_id;
    public String car_manufacturer;
    public String car_series;
    public String car_brand;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, so the Parcel constructor must call super(in) before it reads
        // these fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.carBrand_id);
        dest.writeString(this.car_manufacturer);
        dest.writeString(this.car_series);
        dest.writeString(this.car_brand);
    }

    public CarTypeData() {
    }

    /**
     * Reads in exactly the writeToParcel order: two ints, then three strings. Adding or moving a
     * field in one method but not the other shifts every later read.
     */
    protected CarTypeData(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.carBrand_id = in.readInt();
        this.car_manufacturer = in.readString();
        this.car_series = in.readString();
        this.car_brand = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CarTypeData> CREATOR = new Parcelable.Creator<CarTypeData>() {
        @Override
        public CarTypeData createFromParcel(Parcel source) {
            return new CarTypeData(source);
        }

        @Override
        public CarTypeData[] newArray(int size) {
            return new CarTypeData[size];
        }
    };
}
