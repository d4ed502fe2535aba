/*
 * Holds one lesson's fields and implements Parcelable so a lesson can be put into an Intent or
 * Bundle. writeToParcel and the Parcel constructor must use the same order and types, and CREATOR
 * rebuilds each instance through that constructor.
 */
package com.jalnerel.train.model.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One lesson of a course (ClassBrief.lessons). number is 0-based; duration is in seconds.
 * The parcel order is id, number, title, url, duration.
 */
public class LessonsData implements Parcelable {
    /**
     * The fields are public as well as reachable through getters and setters, so callers may also
     * change them directly.
     */
    public int id;
    public int number;
    public String title;
    public String url;
    public int duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.number);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeInt(this.duration);
    }

    /**
     * Used to build a lesson through its setters; the ints start at 0 and the strings at null.
     */
    public LessonsData() {
    }

    /**
     * The reads must mirror writeToParcel exactly; a new field has to go at the same position in
     * both, or every later value is read from the wrong place.
     */
    protected LessonsData(Parcel in) {
        this.id = in.readInt();
        this.number = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<LessonsData> CREATOR = new Parcelable.Creator<LessonsData>() {
        @Override
        public LessonsData createFromParcel(Parcel source) {
            return new LessonsData(source);
        }

        @Override
        public LessonsData[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads
            // typed arrays.
            return new LessonsData[size];
        }
    };
}
