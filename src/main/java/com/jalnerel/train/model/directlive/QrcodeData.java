/*
 * An empty Parcelable: writeToParcel writes nothing and the Parcel constructor reads nothing, so
 * an instance that crosses a Parcel comes back as a new empty object.
 */
package com.jalnerel.train.model.directlive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of QrcodeMainResult. The app reads none of its values, so it parcels nothing.
 */
public class QrcodeData implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public QrcodeData() {
    }

    /**
     * Reads nothing, matching writeToParcel; if fields are ever parceled, both sides must change
     * together and in the same order.
     */
    protected QrcodeData(Parcel in) {
    }

    public static final Parcelable.Creator<QrcodeData> CREATOR = new Parcelable.Creator<QrcodeData>() {
        @Override
        public QrcodeData createFromParcel(Parcel source) {
            return new QrcodeData(source);
        }

        @Override
        public QrcodeData[] newArray(int size) {
            return new QrcodeData[size];
        }
    };
}
