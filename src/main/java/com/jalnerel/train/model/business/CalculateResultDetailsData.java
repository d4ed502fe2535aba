/*
 * Titled list of CalculateResultDetailsItemBean rows, carried as the payload of
 * CalculateResultDetailsResult and parcelled as title, then list.
 */
package com.jalnerel.train.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CalculateResultDetailsData implements Parcelable {
    public String title;
    /**
     * Unlike CalculateBaseData.list, this starts null, so a new object must be given a list before
     * it is iterated.
     */
    public List<CalculateResultDetailsItemBean> list;

    @Override
    public String toString() {
        return "CalculateResultDetailsData{" +
                "title='" + title + '\'' +
                ", list='" + list + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // A null list is written as absent and read back as null, while an empty list comes back
        // empty.
        dest.writeTypedList(this.list);
    }

    public CalculateResultDetailsData() {
    }

    protected CalculateResultDetailsData(Parcel in) {
        this.title = in.readString();
        // Uses the item CREATOR to rebuild each row, reading after title to match the write order.
        this.list = in.createTypedArrayList(CalculateResultDetailsItemBean.CREATOR);
    }

    public static final Parcelable.Creator<CalculateResultDetailsData> CREATOR = new Parcelable.Creator<CalculateResultDetailsData>() {
        @Override
        public CalculateResultDetailsData createFromParcel(Parcel source) {
            return new CalculateResultDetailsData(source);
        }

        @Override
        public CalculateResultDetailsData[] newArray(int size) {
            return new CalculateResultDetailsData[size];
        }
    };
}
