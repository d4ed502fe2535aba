/*
 * Holds one advertisement entry, including a popup flag, a share flag and an optional
 * AdvShareConfig, behind private fields with getter and setter pairs, and moves it through an
 * Android Parcel. writeToParcel writes id, type, is_popup, three strings, is_share and then the
 * nested config. The protected constructor reads them back in exactly that order, so the two
 * methods must be edited together.
 */
package com.jalnerel.train.model.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告数据
 */

public class AdvData implements Parcelable {
    private int id;
    private int type; //
    private int is_popup; // 0非弹出内容; 1首页弹出
    private String thumbnail;//
    private String title; //
    private String extra; // 打开的资源

    private int is_share; // 0无页面分享; 1有页面分享
    private AdvShareConfig share_conf;

    public AdvShareConfig getShare_conf() {
        return share_conf;
    }

    public void setShare_conf(AdvShareConfig share_conf) {
        this.share_conf = share_conf;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public int getIs_popup() {
        return is_popup;
    }

    public void setIs_popup(int is_popup) {
        this.is_popup = is_popup;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "AdvData{" +
                "id=" + id +
                ", type=" + type +
                ", thumbnail='" + thumbnail + '\'' +
                ", title='" + title + '\'' +
                ", extra='" + extra + '\'' +
                ", is_share='" + is_share + '\'' +
                ", AdvShareConfig='" + share_conf + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        // is_popup sits between type and thumbnail in the stream. Moving it on only one side would
        // shift every later field, including the nested config.
        dest.writeInt(this.is_popup);
        dest.writeString(this.thumbnail);
        dest.writeString(this.title);
        dest.writeString(this.extra);
        dest.writeInt(this.is_share);

        // writeParcelable records the object's class name before its fields, so a null share_conf
        // is written as a null marker and comes back as null.
        dest.writeParcelable(this.share_conf, flags);
    }

    public AdvData() {
    }

    protected AdvData(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.is_popup = in.readInt();
        this.thumbnail = in.readString();
        this.title = in.readString();
        this.extra = in.readString();
        this.is_share = in.readInt();
        // The class loader of AdvShareConfig lets readParcelable resolve the class name that
        // writeParcelable stored. This read must stay last to match the write side.
        this.share_conf = in.readParcelable(AdvShareConfig.class.getClassLoader());
    }

    public static final Creator<AdvData> CREATOR = new Creator<AdvData>() {
        @Override
        public AdvData createFromParcel(Parcel source) {
            return new AdvData(source);
        }

        @Override
        public AdvData[] newArray(int size) {
            return new AdvData[size];
        }
    };
}
