/*
 * Holds the fields shared by both resume variants (mode, id, is_favorite and a share config) and
 * writes them into a Parcel. ResumeCaptureDetails and ResumeDetails call super.writeToParcel
 * before their own writes and super(in) before their own reads, so in both of them these four
 * slots lead the stream.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.course.AdvShareConfig;

public class ResumeDetailsBaseModel implements Parcelable {
    public int mode;
    public int id;
    public int is_favorite;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * share_config is an AdvShareConfig here, a different type from the ShareConfig that
     * RecruitItems carries.
     */
    public AdvShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(AdvShareConfig share_config) {
        this.share_config = share_config;
    }

    //分享配置
    public AdvShareConfig share_config;

    @Override
    public String toString() {
        return "ResumeDetailsBaseModel{" +
                "mode=" + mode +
                ", id=" + id +
                ", is_favorite=" + is_favorite +
                ", share_config=" + share_config +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order mode, id, is_favorite, share_config must match the protected constructor, and
     * subclass data follows right after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mode);
        dest.writeInt(this.id);
        dest.writeInt(this.is_favorite);
        dest.writeParcelable(this.share_config, flags);
    }

    public ResumeDetailsBaseModel() {
    }

    protected ResumeDetailsBaseModel(Parcel in) {
        this.mode = in.readInt();
        this.id = in.readInt();
        this.is_favorite = in.readInt();
        this.share_config = in.readParcelable(AdvShareConfig.class.getClassLoader());
    }

    /**
     * Creates only base instances, so data written by a subclass must be read with that subclass's
     * CREATOR.
     */
    public static final Creator<ResumeDetailsBaseModel> CREATOR = new Creator<ResumeDetailsBaseModel>() {
        @Override
        public ResumeDetailsBaseModel createFromParcel(Parcel source) {
            return new ResumeDetailsBaseModel(source);
        }

        @Override
        public ResumeDetailsBaseModel[] newArray(int size) {
            return new ResumeDetailsBaseModel[size];
        }
    };
}
