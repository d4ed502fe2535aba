/*
 * Holds one forum badge as a type code, a remark, a creation time and an optional ForumBadgesTag,
 * and makes it Parcelable. Its fields go into the Parcel as int, String, long and nested
 * Parcelable, and the Parcel constructor reads them back in that same order.
 */
package com.jalnerel.train.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicUserInfoForumBadges implements Parcelable {
    /**
     * 勋章类型
     */
    public int type;
    public String remark;
    /**
     * 创建时间(秒)
     */
    public long created_at;
    public ForumBadgesTag tag;

    @Override
    public String toString() {
        return "TopicUserInfoForumDetail{" +
                "type=" + type +
                ", remark=" + remark +
                ", created_at='" + created_at + '\'' +
                '}';
    }

    public TopicUserInfoForumBadges() {
    }

    /**
     * The read order type, remark, created_at, tag must match writeToParcel exactly.
     */
    protected TopicUserInfoForumBadges(Parcel in) {
        this.type = in.readInt();
        this.remark = in.readString();
        this.created_at = in.readLong();
        // Uses ForumBadgesTag's class loader so the Parcel can find that type's CREATOR; a null
        // tag comes back as null.
        this.tag = in.readParcelable(ForumBadgesTag.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.remark);
        dest.writeLong(this.created_at);
        dest.writeParcelable(this.tag, flags);
    }

    /**
     * Android rebuilds badges through this CREATOR, including when they come inside a typed list.
     */
    public static final Creator<TopicUserInfoForumBadges> CREATOR = new Creator<TopicUserInfoForumBadges>() {
        @Override
        public TopicUserInfoForumBadges createFromParcel(Parcel source) {
            return new TopicUserInfoForumBadges(source);
        }

        @Override
        public TopicUserInfoForumBadges[] newArray(int size) {
            return new TopicUserInfoForumBadges[size];
        }
    };
}
