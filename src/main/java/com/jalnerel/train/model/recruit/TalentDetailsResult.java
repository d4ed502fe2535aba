/*
 * Wraps a TalentDetailsBean as the data of a BaseObject response and parcels it. The base-class
 * state is written and read first, then data, so both sequences stay aligned.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

public class TalentDetailsResult extends BaseObject {

    public TalentDetailsBean data;

    @Override
    public String toString() {
        return "TalentDetailsResult{" +
                "data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its own fields first; the constructor consumes them through
        // super(in) before reading data.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public TalentDetailsResult() {
    }

    protected TalentDetailsResult(Parcel in) {
        super(in);
        // Null data round-trips as null because writeParcelable stores a null marker.
        this.data = in.readParcelable(TalentDetailsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<TalentDetailsResult> CREATOR = new Parcelable.Creator<TalentDetailsResult>() {
        @Override
        public TalentDetailsResult createFromParcel(Parcel source) {
            return new TalentDetailsResult(source);
        }

        @Override
        public TalentDetailsResult[] newArray(int size) {
            return new TalentDetailsResult[size];
        }
    };
}
