/*
 * Parcelable score record that implements Parcelable directly rather than through BaseObject. Its
 * parcel therefore holds only its own five fields: two ints, two strings and a float.
 */
package com.jalnerel.train.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

public class ForumDetail implements Parcelable {
    private int ofid;
    private int score;
    private String score_name;
    private String score_level;
    private float score_percent;

    public int getOfid() {
        return ofid;
    }

    public void setOfid(int ofid) {
        this.ofid = ofid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScore_name() {
        return score_name;
    }

    public void setScore_name(String score_name) {
        this.score_name = score_name;
    }

    public String getScore_level() {
        return score_level;
    }

    public void setScore_level(String score_level) {
        this.score_level = score_level;
    }

    public float getScore_percent() {
        return score_percent;
    }

    public void setScore_percent(float score_percent) {
        this.score_percent = score_percent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: ofid, score, score_name, score_level, score_percent.
        // The Parcel constructor reads the same sequence, and any mismatch makes later values come
        // back wrong.
        dest.writeInt(this.ofid);
        dest.writeInt(this.score);
        dest.writeString(this.score_name);
        dest.writeString(this.score_level);
        dest.writeFloat(this.score_percent);
    }

    public ForumDetail() {
    }

    /**
     * There is no super(in) call here, which matches writeToParcel writing nothing before ofid.
     */
    protected ForumDetail(Parcel in) {
        this.ofid = in.readInt();
        this.score = in.readInt();
        this.score_name = in.readString();
        this.score_level = in.readString();
        this.score_percent = in.readFloat();
    }

    /**
     * Android finds this creator by the field name CREATOR when unparcelling. newArray returns an
     * array of nulls for the caller to fill.
     */
    public static final Parcelable.Creator<ForumDetail> CREATOR = new Parcelable.Creator<ForumDetail>() {
        @Override
        public ForumDetail createFromParcel(Parcel source) {
            return new ForumDetail(source);
        }

        @Override
        public ForumDetail[] newArray(int size) {
            return new ForumDetail[size];
        }
    };
}
