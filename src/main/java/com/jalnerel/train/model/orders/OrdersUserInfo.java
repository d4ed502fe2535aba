/*
 * User profile data tied to orders, kept as private fields with getters and setters and made
 * Parcelable. writeToParcel and the protected Parcel constructor handle every one of the 25 fields
 * in declaration order: first ints and strings, then four nested Parcelable objects. The public
 * no-arg constructor starts an empty instance to be filled through setters. CREATOR lets Android
 * rebuild an instance from a Parcel.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.forum.ForumDetail;
import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.model.recruit.Profile;
import com.jalnerel.train.model.recruit.UserGrade;

public class OrdersUserInfo implements Parcelable{
    /**
     * Fields are private; within this class they are set and read only by the accessors and the
     * two Parcel methods.
     */
    private int id;
    private String nickname;
    private String avatar;
    private String ali_user_id;
    private String ali_password;
    /**
     * Flags such as is_auth are stored as plain ints rather than booleans, so whatever their
     * values mean is decided by callers, not by this class.
     */
    private int organization_id;
    private int is_auth;
    private int job_type_id;
    private String job_type_title;
    private int grade_id;
    private String grade_title;
    private int grade_number;
    private String grade_thumbnail;
    private int seniority;
    private int forum_comments_praise;
    private String phone;
    private int is_staff;
    private int grab_worker_count; // 接单数
    private int grab_worker_percent; // 接单成功率
    private int grab_employer_count; // 发单数
    private int grab_employer_percent; // 发单成功率
    /**
     * Each nested object may be null, both before it is set and after a round trip in which it was
     * written as null.
     */
    private Address last_location;
    private UserGrade user_grade_local;
    private Profile profile;
    private ForumDetail forum_detail; // 用户帖子集合

    /**
     * The accessors store and return values exactly as given, with no checks. Object setters such
     * as setProfile keep the caller's reference, so later changes to that object show through this
     * one.
     */
    public int getIs_staff() {
        return is_staff;
    }

    public void setIs_staff(int is_staff) {
        this.is_staff = is_staff;
    }

    public int getGrab_worker_count() {
        return grab_worker_count;
    }

    public void setGrab_worker_count(int grab_worker_count) {
        this.grab_worker_count = grab_worker_count;
    }

    public int getGrab_worker_percent() {
        return grab_worker_percent;
    }

    public void setGrab_worker_percent(int grab_worker_percent) {
        this.grab_worker_percent = grab_worker_percent;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setJob_type_title(String job_type_title) {
        this.job_type_title = job_type_title;
    }

    public String getJob_type_title() {
        return job_type_title;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public String getGrade_title() {
        return grade_title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setJob_type_id(int job_type_id) {
        this.job_type_id = job_type_id;
    }

    public int getJob_type_id() {
        return job_type_id;
    }

    public void setAli_user_id(String ali_user_id) {
        this.ali_user_id = ali_user_id;
    }

    public String getAli_user_id() {
        return ali_user_id;
    }

    public void setAli_password(String ali_password) {
        this.ali_password = ali_password;
    }

    public String getAli_password() {
        return ali_password;
    }

    public void setGrade_thumbnail(String grade_thumbnail) {
        this.grade_thumbnail = grade_thumbnail;
    }

    public String getGrade_thumbnail() {
        return grade_thumbnail;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public int getOrganization_id() {
        return organization_id;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setGrade_number(int grade_number) {
        this.grade_number = grade_number;
    }

    public int getGrade_number() {
        return grade_number;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setForum_comments_praise(int forum_comments_praise) {
        this.forum_comments_praise = forum_comments_praise;
    }

    public int getForum_comments_praise() {
        return forum_comments_praise;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Builds the string from the scalar fields up to grab_worker_percent. is_staff,
     * grab_employer_count, grab_employer_percent and the four nested objects do not appear in it.
     */
    @Override
    public String toString() {
        return "OrdersUserInfo{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", ali_user_id='" + ali_user_id + '\'' +
                ", ali_password='" + ali_password + '\'' +
                ", organization_id=" + organization_id +
                ", is_auth=" + is_auth +
                ", job_type_id=" + job_type_id +
                ", job_type_title='" + job_type_title + '\'' +
                ", grade_id=" + grade_id +
                ", grade_title='" + grade_title + '\'' +
                ", grade_number=" + grade_number +
                ", grade_thumbnail='" + grade_thumbnail + '\'' +
                ", seniority=" + seniority +
                ", forum_comments_praise=" + forum_comments_praise +
                ", phone='" + phone + '\'' +
                ", grab_worker_count=" + grab_worker_count +
                ", grab_worker_percent=" + grab_worker_percent +
                '}';
    }

    public int getGrab_employer_count() {
        return grab_employer_count;
    }

    public void setGrab_employer_count(int grab_employer_count) {
        this.grab_employer_count = grab_employer_count;
    }

    public int getGrab_employer_percent() {
        return grab_employer_percent;
    }

    public void setGrab_employer_percent(int grab_employer_percent) {
        this.grab_employer_percent = grab_employer_percent;
    }

    public Address getLast_location() {
        return last_location;
    }

    public void setLast_location(Address last_location) {
        this.last_location = last_location;
    }

    public UserGrade getUser_grade_local() {
        return user_grade_local;
    }

    public void setUser_grade_local(UserGrade user_grade_local) {
        this.user_grade_local = user_grade_local;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public ForumDetail getForum_detail() {
        return forum_detail;
    }

    public void setForum_detail(ForumDetail forum_detail) {
        this.forum_detail = forum_detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 25 fields in declaration order: all ints and strings first, then the four nested
     * objects. The Parcel constructor must read them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.ali_user_id);
        dest.writeString(this.ali_password);
        dest.writeInt(this.organization_id);
        dest.writeInt(this.is_auth);
        dest.writeInt(this.job_type_id);
        dest.writeString(this.job_type_title);
        dest.writeInt(this.grade_id);
        dest.writeString(this.grade_title);
        dest.writeInt(this.grade_number);
        dest.writeString(this.grade_thumbnail);
        dest.writeInt(this.seniority);
        dest.writeInt(this.forum_comments_praise);
        dest.writeString(this.phone);
        dest.writeInt(this.is_staff);
        dest.writeInt(this.grab_worker_count);
        dest.writeInt(this.grab_worker_percent);
        dest.writeInt(this.grab_employer_count);
        dest.writeInt(this.grab_employer_percent);
        // writeParcelable stores each nested object's class name before its data, and writes a
        // null marker for a null reference. This lets the reader rebuild the right type, or null.
        dest.writeParcelable(this.last_location, flags);
        dest.writeParcelable(this.user_grade_local, flags);
        dest.writeParcelable(this.profile, flags);
        dest.writeParcelable(this.forum_detail, flags);
    }

    /**
     * Leaves every field at its Java default (0 or null) until a setter or direct assignment fills
     * it.
     */
    public OrdersUserInfo() {
    }

    /**
     * Reads the same 25 values in the order writeToParcel wrote them. Adding a field means adding
     * one write and one read at matching positions, or every later field shifts.
     */
    protected OrdersUserInfo(Parcel in) {
        this.id = in.readInt();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.ali_user_id = in.readString();
        this.ali_password = in.readString();
        this.organization_id = in.readInt();
        this.is_auth = in.readInt();
        this.job_type_id = in.readInt();
        this.job_type_title = in.readString();
        this.grade_id = in.readInt();
        this.grade_title = in.readString();
        this.grade_number = in.readInt();
        this.grade_thumbnail = in.readString();
        this.seniority = in.readInt();
        this.forum_comments_praise = in.readInt();
        this.phone = in.readString();
        this.is_staff = in.readInt();
        this.grab_worker_count = in.readInt();
        this.grab_worker_percent = in.readInt();
        this.grab_employer_count = in.readInt();
        this.grab_employer_percent = in.readInt();
        // Each readParcelable is given the class loader of the expected type so the class name
        // written by writeParcelable can be resolved.
        this.last_location = in.readParcelable(Address.class.getClassLoader());
        this.user_grade_local = in.readParcelable(UserGrade.class.getClassLoader());
        this.profile = in.readParcelable(Profile.class.getClassLoader());
        this.forum_detail = in.readParcelable(ForumDetail.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to unmarshal one instance and newArray to allocate typed
     * arrays; both only delegate.
     */
    public static final Creator<OrdersUserInfo> CREATOR = new Creator<OrdersUserInfo>() {
        @Override
        public OrdersUserInfo createFromParcel(Parcel source) {
            return new OrdersUserInfo(source);
        }

        @Override
        public OrdersUserInfo[] newArray(int size) {
            return new OrdersUserInfo[size];
        }
    };
}
