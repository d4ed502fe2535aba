/*
 * Carries one push message as thirteen int fields (ids, flags and read markers) and four strings:
 * title, date, phone and detail. It moves between Android components as a Parcelable.
 * writeToParcel writes the parent's fields first, then the ints, then the strings. The Parcel
 * constructor reads them back in exactly that order, so any field added, removed or moved must
 * change in both places together. CREATOR is the hook the platform uses to rebuild single
 * instances and arrays.
 */
package com.jalnerel.train.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

/**
 * 消息推送数据
 */

public class PushMsgData extends BaseObject implements Parcelable {

    /**
     * 消息id
     */
    public int message_id;

    /**
     * Title is the first of the four strings in the parcel, written after all thirteen ints.
     */
    public String title;
    /**
     * 实际处理类型
     */
    public int type;

    /**
     * 消息类型
     */
    public int sub_type;

    /**
     * 动态id
     */
    public int posts_id;
    /**
     * 评论id
     */
    public int comments_id;
    /**
     * 是否是动态创建者 0:否 1:是
     */
    public int my_posts;
    /**
     * 是否评论者 0:否 1：是
     */
    public int my_comments;
    /**
     * 是否收藏了
     */
    public int my_favorite;

    /**
     * Server-side read marker, parcelled as a plain int between my_favorite and local_is_read.
     */
    public int is_read;

    /**
     * Kept as its own int apart from is_read, so the two can differ. It is parcelled right after
     * is_read, and both values survive a parcel round trip.
     */
    public int local_is_read;

    public int news_id;

    public int demand_id;

    public int my_role;

    /**
     * Date, phone and detail may be null; writeString and readString carry null through unchanged.
     */
    public String date;
    public String phone;
    public String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public int getPosts_id() {
        return posts_id;
    }

    public void setPosts_id(int posts_id) {
        this.posts_id = posts_id;
    }

    public int getComments_id() {
        return comments_id;
    }

    public void setComments_id(int comments_id) {
        this.comments_id = comments_id;
    }

    public int getMy_posts() {
        return my_posts;
    }

    public void setMy_posts(int my_posts) {
        this.my_posts = my_posts;
    }

    public int getMy_comments() {
        return my_comments;
    }

    public void setMy_comments(int my_comments) {
        this.my_comments = my_comments;
    }

    public int getMy_favorite() {
        return my_favorite;
    }

    public void setMy_favorite(int my_favorite) {
        this.my_favorite = my_favorite;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getLocal_is_read() {
        return local_is_read;
    }

    public void setLocal_is_read(int local_is_read) {
        this.local_is_read = local_is_read;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public int getMy_role() {
        return my_role;
    }

    public void setMy_role(int my_role) {
        this.my_role = my_role;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Prints every field of this class, ints first and then the quoted strings, in the same
        // order as the parcel. Parent fields are not included.
        return "PushMsgData{" +
                "message_id=" + message_id +
                ", type=" + type +
                ", sub_type=" + sub_type +
                ", posts_id=" + posts_id +
                ", comments_id=" + comments_id +
                ", my_posts=" + my_posts +
                ", my_comments=" + my_comments +
                ", my_favorite=" + my_favorite +
                ", is_read=" + is_read +
                ", local_is_read=" + local_is_read +
                ", news_id=" + news_id +
                ", demand_id=" + demand_id +
                ", my_role=" + my_role +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", phone='" + phone + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, matching super(in) in the Parcel constructor. If either
        // side skips or reorders a value, every later readInt or readString returns the wrong
        // field.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.message_id);
        dest.writeInt(this.type);
        dest.writeInt(this.sub_type);
        dest.writeInt(this.posts_id);
        dest.writeInt(this.comments_id);
        dest.writeInt(this.my_posts);
        dest.writeInt(this.my_comments);
        dest.writeInt(this.my_favorite);
        dest.writeInt(this.is_read);
        dest.writeInt(this.local_is_read);
        dest.writeInt(this.news_id);
        dest.writeInt(this.demand_id);
        dest.writeInt(this.my_role);
        // Strings follow the ints in the order title, date, phone, detail, which the constructor
        // repeats.
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeString(this.phone);
        dest.writeString(this.detail);
    }

    /**
     * Leaves every int at 0 and every string null until setters or direct field writes fill them.
     */
    public PushMsgData() {
    }

    /**
     * Rebuilds an instance only from a Parcel produced by writeToParcel. super(in) consumes the
     * parent's data, then the ints and strings are read in their written order.
     */
    protected PushMsgData(Parcel in) {
        super(in);
        this.message_id = in.readInt();
        this.type = in.readInt();
        this.sub_type = in.readInt();
        this.posts_id = in.readInt();
        this.comments_id = in.readInt();
        this.my_posts = in.readInt();
        this.my_comments = in.readInt();
        this.my_favorite = in.readInt();
        this.is_read = in.readInt();
        this.local_is_read = in.readInt();
        this.news_id = in.readInt();
        this.demand_id = in.readInt();
        this.my_role = in.readInt();
        this.title = in.readString();
        this.date = in.readString();
        this.phone = in.readString();
        this.detail = in.readString();
    }

    /**
     * The static CREATOR field required by the Parcelable contract. createFromParcel delegates to
     * the protected constructor. newArray returns an array of the requested size with every slot
     * null.
     */
    public static final Parcelable.Creator<PushMsgData> CREATOR = new Parcelable.Creator<PushMsgData>() {
        @Override
        public PushMsgData createFromParcel(Parcel source) {
            return new PushMsgData(source);
        }

        @Override
        public PushMsgData[] newArray(int size) {
            return new PushMsgData[size];
        }
    };
}
