/*
 * Holds one attachment: an int type, a url and three generic string attributes. writeToParcel
 * writes the int and then the four strings, and the Parcel constructor reads them back in that
 * same order. CREATOR rebuilds single items and arrays.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachment implements Parcelable {

    public int type;
    public String url;
    public String attr1;
    public String attr2;
    public String attr3;

    /**
     * Prints all five fields, with the strings quoted, for logging.
     */
    @Override
    public String toString() {
        return "Attachment{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", attr1='" + attr1 + '\'' +
                ", attr2='" + attr2 + '\'' +
                ", attr3='" + attr3 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.attr1);
        dest.writeString(this.attr2);
        dest.writeString(this.attr3);
    }

    public Attachment() {
    }

    /**
     * Any of the four strings may be null; readString returns null where writeString wrote null.
     */
    protected Attachment(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.attr1 = in.readString();
        this.attr2 = in.readString();
        this.attr3 = in.readString();
    }

    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
