/*
 * Parcelable holder for four share strings: a link, an app title, a description and an image
 * address, with plain getters and setters. writeToParcel and the protected Parcel constructor move
 * the strings in the same order, and CREATOR lets Android rebuild the object. PacketListData holds
 * one of these.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareConfig implements Parcelable {
    private String link;
    private String app_title;
    private String app_desc;
    private String app_img_url;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getApp_title() {
        return app_title;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public String getApp_desc() {
        return app_desc;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public String getApp_img_url() {
        return app_img_url;
    }

    public void setApp_img_url(String app_img_url) {
        this.app_img_url = app_img_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings survive the round trip: writeString records a null marker and readString
     * returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
        dest.writeString(this.app_title);
        dest.writeString(this.app_desc);
        dest.writeString(this.app_img_url);
    }

    /**
     * Leaves all four strings null until they are set.
     */
    public ShareConfig() {
    }

    /**
     * Reads link, app_title, app_desc, app_img_url in the same order they were written; swapping
     * two lines would silently swap their values.
     */
    protected ShareConfig(Parcel in) {
        this.link = in.readString();
        this.app_title = in.readString();
        this.app_desc = in.readString();
        this.app_img_url = in.readString();
    }

    public static final Parcelable.Creator<ShareConfig> CREATOR = new Parcelable.Creator<ShareConfig>() {
        @Override
        public ShareConfig createFromParcel(Parcel source) {
            return new ShareConfig(source);
        }

        @Override
        public ShareConfig[] newArray(int size) {
            return new ShareConfig[size];
        }
    };
}
