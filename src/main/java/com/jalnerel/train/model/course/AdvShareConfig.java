/*
 * Holds the share settings for an advertisement: a link, a description, and an app title, app
 * description and app image URL, all strings. It is parcelled as those five strings in declaration
 * order. AdvData nests it through writeParcelable and readParcelable, which uses this class's
 * CREATOR.
 */
package com.jalnerel.train.model.course;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvShareConfig implements Parcelable {
    public String link;
    public String desc;
    public String app_title;
    public String app_desc;
    public String app_img_url;

    @Override
    public String toString() {
        return "AdvShareConfig{" +
                "link='" + link + '\'' +
                ", desc='" + desc + '\'' +
                ", app_title='" + app_title + '\'' +
                ", app_desc='" + app_desc + '\'' +
                ", app_img_url='" + app_img_url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings with no length header or tag. The protected constructor must read link,
        // desc, app_title, app_desc and app_img_url in this same order, or the values end up in
        // the wrong fields.
        dest.writeString(this.link);
        dest.writeString(this.desc);
        dest.writeString(this.app_title);
        dest.writeString(this.app_desc);
        dest.writeString(this.app_img_url);
    }

    public AdvShareConfig() {
    }

    protected AdvShareConfig(Parcel in) {
        this.link = in.readString();
        this.desc = in.readString();
        this.app_title = in.readString();
        this.app_desc = in.readString();
        this.app_img_url = in.readString();
    }

    public static final Parcelable.Creator<AdvShareConfig> CREATOR = new Parcelable.Creator<AdvShareConfig>() {
        @Override
        public AdvShareConfig createFromParcel(Parcel source) {
            return new AdvShareConfig(source);
        }

        @Override
        public AdvShareConfig[] newArray(int size) {
            return new AdvShareConfig[size];
        }
    };
}
