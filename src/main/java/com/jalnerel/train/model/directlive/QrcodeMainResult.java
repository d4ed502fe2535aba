/*
 * Wraps a QrcodeData payload in a BaseObject result so the whole result can be passed between
 * Android components as a Parcelable. Writing and reading both handle the parent's part first,
 * then the single data field.
 */
package com.jalnerel.train.model.directlive;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

public class QrcodeMainResult extends BaseObject {
    public QrcodeData data;

    @Override
    public String toString() {
        return "QrcodeMain{" + "data=" + data + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first, and the Parcel constructor calls super(in) before
        // reading data, so both sides consume values in the same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public QrcodeMainResult() {
    }

    protected QrcodeMainResult(Parcel in) {
        super(in);
        this.data = in.readParcelable(QrcodeData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QrcodeMainResult> CREATOR = new Parcelable.Creator<QrcodeMainResult>() {
        @Override
        public QrcodeMainResult createFromParcel(Parcel source) {
            return new QrcodeMainResult(source);
        }

        @Override
        public QrcodeMainResult[] newArray(int size) {
            return new QrcodeMainResult[size];
        }
    };
}
