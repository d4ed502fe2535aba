/*
 * Parcelable record of one forum item. It holds ids and names for topic, type, brand and line,
 * title and remark text, image strings, int flags and counts, nested share and user objects, and a
 * resource list. Plain getters and setters hold the state. writeToParcel and the Parcel
 * constructor move every field through a Parcel in one fixed sequence after BaseObject's own
 * state, and CREATOR hands that constructor to Android. The two sequences must stay aligned field
 * for field, because a Parcel carries values without names.
 */
package com.jalnerel.train.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.orders.OrdersUserInfo;
import com.jalnerel.train.model.orders.ShareConfig;

import java.util.ArrayList;

public class ForumItem extends BaseObject {
    private int id;
    private int topic_id;
    private String topic_name;
    private String name;
    private String avatar;
    private int comments_total;
    private int type_id;
    private String type_name;
    private int brand_id;
    private String brand_name;
    private int line_id;
    private String line_name;
    private String title;
    private String remark;
    /**
     * Parcelled with writeStringList and rebuilt with createStringArrayList. A null list comes
     * back null, and an empty list comes back empty.
     */
    private ArrayList<String> images;
    /**
     * is_favorite, allow_delete and is_badge are ints rather than booleans. The class stores and
     * parcels whatever value arrives, and an unset one stays 0.
     */
    private int is_favorite;
    private int allow_delete;
    private int is_badge;
    private int badge_comments_id;
    private int ofid;
    private String of_name;
    private String ogranization_name;
    /**
     * share_config and user are written with writeParcelable, which records the class name, and
     * are read back with their declared class's loader. A null value round-trips as null.
     */
    private ShareConfig share_config;
    /**
     * created_at is a long and goes through writeLong and readLong. Narrowing it to int would
     * truncate any value above 2,147,483,647.
     */
    private long created_at;
    private String created_at_alias;
    private OrdersUserInfo user;
    /**
     * Resource elements are parcelled as a typed list through Resource.CREATOR, so Resource must
     * stay Parcelable with a CREATOR. A null list round-trips as null.
     */
    private ArrayList<Resource> resources;
    private int views;

    /**
     * Accessor names keep the underscored field names, such as setTopic_id and
     * getOgranization_name. Any tool that maps properties by accessor name sees those exact
     * spellings.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setComments_total(int comments_total) {
        this.comments_total = comments_total;
    }

    public int getComments_total() {
        return comments_total;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setLine_id(int line_id) {
        this.line_id = line_id;
    }

    public int getLine_id() {
        return line_id;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String getLine_name() {
        return line_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setAllow_delete(int allow_delete) {
        this.allow_delete = allow_delete;
    }

    public int getAllow_delete() {
        return allow_delete;
    }

    public void setIs_badge(int is_badge) {
        this.is_badge = is_badge;
    }

    public int getIs_badge() {
        return is_badge;
    }

    public void setBadge_comments_id(int badge_comments_id) {
        this.badge_comments_id = badge_comments_id;
    }

    public int getBadge_comments_id() {
        return badge_comments_id;
    }

    public int getOfid() {
        return ofid;
    }

    public void setOfid(int ofid) {
        this.ofid = ofid;
    }

    public String getOf_name() {
        return of_name;
    }

    public void setOf_name(String of_name) {
        this.of_name = of_name;
    }

    public String getOgranization_name() {
        return ogranization_name;
    }

    public void setOgranization_name(String ogranization_name) {
        this.ogranization_name = ogranization_name;
    }

    public ShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(ShareConfig share_config) {
        this.share_config = share_config;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at_alias() {
        return created_at_alias;
    }

    public void setCreated_at_alias(String created_at_alias) {
        this.created_at_alias = created_at_alias;
    }

    public OrdersUserInfo getUser() {
        return user;
    }

    public void setUser(OrdersUserInfo user) {
        this.user = user;
    }

    public ArrayList<Resource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<Resource> resources) {
        this.resources = resources;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseObject's state goes first. The Parcel constructor calls super(in) before anything
        // else so that it consumes exactly that prefix.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.topic_id);
        dest.writeString(this.topic_name);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.comments_total);
        dest.writeInt(this.type_id);
        dest.writeString(this.type_name);
        dest.writeInt(this.brand_id);
        dest.writeString(this.brand_name);
        dest.writeInt(this.line_id);
        dest.writeString(this.line_name);
        dest.writeString(this.title);
        dest.writeString(this.remark);
        dest.writeStringList(this.images);
        dest.writeInt(this.is_favorite);
        dest.writeInt(this.allow_delete);
        dest.writeInt(this.is_badge);
        dest.writeInt(this.badge_comments_id);
        dest.writeInt(this.ofid);
        dest.writeString(this.of_name);
        dest.writeString(this.ogranization_name);
        // Flags pass through so that nested objects see the same write context, such as
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(this.share_config, flags);
        dest.writeLong(this.created_at);
        dest.writeString(this.created_at_alias);
        dest.writeParcelable(this.user, flags);
        // writeTypedList writes a count and then each element without its class name. That is why
        // the read side must name Resource.CREATOR explicitly.
        dest.writeTypedList(this.resources);
        dest.writeInt(this.views);
    }

    /**
     * The no-arg constructor leaves every field at its default (0, 0L or null) until setters fill
     * it.
     */
    public ForumItem() {
    }

    /**
     * Mirrors writeToParcel line for line after super(in). For example, the fifteenth value read
     * is images via createStringArrayList, just as writeStringList was the fifteenth value
     * written.
     */
    protected ForumItem(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.topic_id = in.readInt();
        this.topic_name = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.comments_total = in.readInt();
        this.type_id = in.readInt();
        this.type_name = in.readString();
        this.brand_id = in.readInt();
        this.brand_name = in.readString();
        this.line_id = in.readInt();
        this.line_name = in.readString();
        this.title = in.readString();
        this.remark = in.readString();
        this.images = in.createStringArrayList();
        this.is_favorite = in.readInt();
        this.allow_delete = in.readInt();
        this.is_badge = in.readInt();
        this.badge_comments_id = in.readInt();
        this.ofid = in.readInt();
        this.of_name = in.readString();
        this.ogranization_name = in.readString();
        // Each nested read uses the declared type's class loader to resolve the class name that
        // writeParcelable stored.
        this.share_config = in.readParcelable(ShareConfig.class.getClassLoader());
        this.created_at = in.readLong();
        this.created_at_alias = in.readString();
        this.user = in.readParcelable(OrdersUserInfo.class.getClassLoader());
        this.resources = in.createTypedArrayList(Resource.CREATOR);
        // views is the final value in both sequences. A new field must go in at the same position
        // in each method, for example after views in both.
        this.views = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up the field named CREATOR. createFromParcel delegates to the protected
     * constructor, and newArray returns a null-filled array.
     */
    public static final Parcelable.Creator<ForumItem> CREATOR = new Parcelable.Creator<ForumItem>() {
        @Override
        public ForumItem createFromParcel(Parcel source) {
            return new ForumItem(source);
        }

        @Override
        public ForumItem[] newArray(int size) {
            return new ForumItem[size];
        }
    };
}
