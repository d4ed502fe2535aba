/*
 * Parcelable record of one entry that can hold further entries of the same type in its subs list,
 * forming a tree. Getters and setters hold the state. writeToParcel and the Parcel constructor
 * carry it through a Parcel after BaseObject's own state. For subs they recurse through
 * Subs.CREATOR, so every nested entry is written and read by this same code.
 */
package com.jalnerel.train.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.orders.OrdersUserInfo;

import java.util.ArrayList;

public class Subs extends BaseObject {
    /**
     * is_best, is_posts_user, is_praise and subs_over are ints, stored and parcelled as given;
     * nothing here checks their range.
     */
    private int is_best;
    private int fid;
    private int index;
    private int id;
    private int create_uid;
    /**
     * user is parcelled with writeParcelable and read with OrdersUserInfo's class loader, so a
     * null user round-trips as null.
     */
    private OrdersUserInfo user;
    private String time;
    private String content;
    private ArrayList<Resource> resources;
    private int praise_count;
    private int is_posts_user;
    /**
     * This list is self-typed: each element has its own subs, so depth is bounded only by the
     * data. An empty or null list ends a branch.
     */
    private ArrayList<Subs> subs;
    private int subs_over;
    private int is_praise;
    private int type;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCreate_uid(int create_uid) {
        this.create_uid = create_uid;
    }

    public int getCreate_uid() {
        return create_uid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setIs_posts_user(int is_posts_user) {
        this.is_posts_user = is_posts_user;
    }

    public int getIs_posts_user() {
        return is_posts_user;
    }

    public void setSubs(ArrayList<Subs> subs) {
        this.subs = subs;
    }

    public ArrayList<Subs> getSubs() {
        return subs;
    }

    public void setSubs_over(int subs_over) {
        this.subs_over = subs_over;
    }

    public int getSubs_over() {
        return subs_over;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public OrdersUserInfo getUser() {
        return user;
    }

    public void setUser(OrdersUserInfo user) {
        this.user = user;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<Resource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<Resource> resources) {
        this.resources = resources;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getIs_best() {
        return is_best;
    }

    public void setIs_best(int is_best) {
        this.is_best = is_best;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseObject writes first and super(in) reads first. After that, the order here is the
        // format: fifteen values, from is_best through type.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.is_best);
        dest.writeInt(this.fid);
        dest.writeInt(this.index);
        dest.writeInt(this.id);
        dest.writeInt(this.create_uid);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.time);
        dest.writeString(this.content);
        dest.writeTypedList(this.resources);
        dest.writeInt(this.praise_count);
        dest.writeInt(this.is_posts_user);
        // Each nested Subs is written by this same method through writeTypedList. A two-level tree
        // therefore writes the parent's fields, a count, and then each child's full fields,
        // including the child's own subs count.
        dest.writeTypedList(this.subs);
        dest.writeInt(this.subs_over);
        dest.writeInt(this.is_praise);
        dest.writeInt(this.type);
    }

    public Subs() {
    }

    /**
     * Must read in writeToParcel's order. Swapping, say, fid and index in only one method would
     * silently exchange their values, since both are ints.
     */
    protected Subs(Parcel in) {
        super(in);
        this.is_best = in.readInt();
        this.fid = in.readInt();
        this.index = in.readInt();
        this.id = in.readInt();
        this.create_uid = in.readInt();
        this.user = in.readParcelable(OrdersUserInfo.class.getClassLoader());
        this.time = in.readString();
        this.content = in.readString();
        this.resources = in.createTypedArrayList(Resource.CREATOR);
        this.praise_count = in.readInt();
        this.is_posts_user = in.readInt();
        // Recurses through CREATOR into this constructor for every child, matching the recursion
        // in writeToParcel. A null list written as -1 reads back as null.
        this.subs = in.createTypedArrayList(Subs.CREATOR);
        this.subs_over = in.readInt();
        this.is_praise = in.readInt();
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel is what createTypedArrayList calls for each element, including for this
     * class's own subs list.
     */
    public static final Parcelable.Creator<Subs> CREATOR = new Parcelable.Creator<Subs>() {
        @Override
        public Subs createFromParcel(Parcel source) {
            return new Subs(source);
        }

        @Override
        public Subs[] newArray(int size) {
            return new Subs[size];
        }
    };
}
