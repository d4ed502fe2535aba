/*
 * A Parcelable holder of four share strings, written and read back in the fixed order link, title,
 * desc, image.
 */
package com.jalnerel.train.model.enterprise_recruit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Share content of a recruit, order or service: link, title, description and image url.
 * Any of them may be null.
 */
public class Share implements Parcelable {
    public String link;
    public String title;
    public String desc;
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, because Parcel stores values by
        // position: swapping two writes would swap those fields on the reading side. writeString
        // also records null, so null fields survive the round trip.
        dest.writeString(this.link);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.image);
    }

    public Share() {
    }

    protected Share(Parcel in) {
        this.link = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.image = in.readString();
    }

    /**
     * Parcel uses CREATOR to rebuild a Share through the protected constructor.
     */
    public static final Parcelable.Creator<Share> CREATOR = new Parcelable.Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel source) {
            return new Share(source);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };
}
