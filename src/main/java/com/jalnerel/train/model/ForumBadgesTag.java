/*
 * Holds a badge tag's text and color as strings, and makes it Parcelable by writing and reading
 * those two strings in the same fixed order.
 */
package com.jalnerel.train.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ForumBadgesTag implements Parcelable {
    public String text;
    public String color;

    @Override
    public String toString() {
        return "ForumBadgesTag{" +
                "text='" + text + '\'' +
                ", color='" + color + '\'' +
                '}';
    }

    public ForumBadgesTag() {
    }

    /**
     * Reads text before color, mirroring writeToParcel; changing one order without the other would
     * swap the two values.
     */
    protected ForumBadgesTag(Parcel in) {
        this.text = in.readString();
        this.color = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.color);
    }

    /**
     * Required by Android to rebuild instances, including when this tag is nested inside
     * TopicUserInfoForumBadges.
     */
    public static final Creator<ForumBadgesTag> CREATOR = new Creator<ForumBadgesTag>() {
        @Override
        public ForumBadgesTag createFromParcel(Parcel source) {
            return new ForumBadgesTag(source);
        }

        @Override
        public ForumBadgesTag[] newArray(int size) {
            return new ForumBadgesTag[size];
        }
    };
}
