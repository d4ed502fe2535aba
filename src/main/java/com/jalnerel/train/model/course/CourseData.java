/*
 * Holds one course record (ids, type codes, grade, pricing, privacy flag, owner, text fields,
 * counters and a new-item mark) behind getter and setter pairs, and moves it through an Android
 * Parcel. writeToParcel writes seventeen values, mixing ints and strings, and the protected
 * constructor reads them back from the same positions. Any field added or reordered must change
 * both methods together, or every later value shifts.
 */
package com.jalnerel.train.model.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程数据
 */
public class CourseData implements Parcelable {
    private int id;
    private int type; // 类型
    private int job_type; // 类型
    private int grade; // 年级
    private String grade_title; // 年级title
    private int is_free; //  0免费, 1收费
    private int price;
    private int is_private; // 0公开, 1定制
    private String owner_name; // 所有者
    private String owner_id; // 所有者
    private String title; //
    private String remark; //
    private String thumbnail;//
    private int number; // 课程数
    private int student_count; //
    private int views; //
    /**
     * Defaults to DELETE_MARK_NO (0), so a record that is never given a value starts unmarked.
     */
    private int is_delete_mark = 0;//是否展示的小红点标志，1就是新的

    /**
     * Named values for is_delete_mark. Nothing here limits the field to them, so any int passed to
     * setIs_delete_mark is stored and parcelled as it is.
     */
    public static final int DELETE_MARK_NO = 0;
    public static final int DELETE_MARK_YES = 1;

    public int getIs_delete_mark() {
        return is_delete_mark;
    }

    public void setIs_delete_mark(int is_delete_mark) {
        this.is_delete_mark = is_delete_mark;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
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

    public void setJob_type(int job_type) {
        this.job_type = job_type;
    }

    public int getJob_type() {
        return job_type;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGrade() {
        return grade;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_name() {
        return owner_name;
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

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public String getGrade_title() {
        return grade_title;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }

    public int getStudent_count() {
        return student_count;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getViews() {
        return views;
    }

    @Override
    public String toString() {
        return "CourseData{" +
                "id=" + id +
                ", type=" + type +
                ", job_type=" + job_type +
                ", grade=" + grade +
                ", grade_title='" + grade_title + '\'' +
                ", is_free=" + is_free +
                ", price=" + price +
                ", is_private=" + is_private +
                ", owner_name='" + owner_name + '\'' +
                ", owner_id='" + owner_id + '\'' +
                ", title='" + title + '\'' +
                ", remark='" + remark + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", number=" + number +
                ", student_count=" + student_count +
                ", is_delete_mark=" + is_delete_mark +
                '}';
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order departs from the declaration order at the end: is_delete_mark is written
        // before views, and the constructor reads them in that same swapped order.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.job_type);
        dest.writeInt(this.grade);
        // grade_title is the first string and the fifth value, after four ints, so the reader must
        // call readString at exactly that point.
        dest.writeString(this.grade_title);
        dest.writeInt(this.is_free);
        dest.writeInt(this.price);
        dest.writeInt(this.is_private);
        dest.writeString(this.owner_name);
        dest.writeString(this.owner_id);
        dest.writeString(this.title);
        dest.writeString(this.remark);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.number);
        dest.writeInt(this.student_count);
        // Example: a record with is_delete_mark 1 and views 250 is written as 1 then 250 and read
        // back as is_delete_mark=1, views=250. Reading views first would instead give views=1 and
        // is_delete_mark=250.
        dest.writeInt(this.is_delete_mark);
        dest.writeInt(this.views);
    }

    /**
     * Leaves every int at 0 and every string null; is_delete_mark is also 0, through its
     * initializer.
     */
    public CourseData() {
    }

    /**
     * The field initializer sets is_delete_mark to 0 first, then readInt overwrites it with the
     * parcelled value. Strings written as null are read back as null.
     */
    protected CourseData(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.job_type = in.readInt();
        this.grade = in.readInt();
        this.grade_title = in.readString();
        this.is_free = in.readInt();
        this.price = in.readInt();
        this.is_private = in.readInt();
        this.owner_name = in.readString();
        this.owner_id = in.readString();
        this.title = in.readString();
        this.remark = in.readString();
        this.thumbnail = in.readString();
        this.number = in.readInt();
        this.student_count = in.readInt();
        this.is_delete_mark = in.readInt();
        this.views = in.readInt();
    }

    /**
     * Rebuilds CourseData from a Parcel through the protected constructor. newArray only allocates
     * an array of null slots for the caller to fill.
     */
    public static final Creator<CourseData> CREATOR = new Creator<CourseData>() {
        @Override
        public CourseData createFromParcel(Parcel source) {
            return new CourseData(source);
        }

        @Override
        public CourseData[] newArray(int size) {
            return new CourseData[size];
        }
    };
}
