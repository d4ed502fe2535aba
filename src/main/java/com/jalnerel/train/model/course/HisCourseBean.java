/*
 * Flat, publicly writable record of one course entry that Android can pass between components as a
 * Parcelable. The Parcel constructor and writeToParcel must move the fields in exactly the same
 * order and with the same types, because a Parcel carries no field names. CREATOR is how the
 * platform rebuilds an instance from that stream, and toString gives a readable dump for logs.
 */
package com.jalnerel.train.model.course;

import android.os.Parcel;
import android.os.Parcelable;

public class HisCourseBean implements Parcelable {
    public int id;
    /**
     * Starts at -1 rather than 0, so a bean built with the no-argument constructor reports -1
     * until a type is assigned.
     */
    public int type = -1;
    public int job_type;
    public int grade;
    public String grade_title;
    public int is_free;
    public int price;
    public int is_private;
    public String owner_name;
    public String title;
    public String thumbnail;
    public int number;
    public String remark;
    public String remark_text;
    public int child_course_id;
    public String last_time;
    public int child_his_play_ms = 0;

    public HisCourseBean() {
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public boolean getIs_delete() {
        return is_delete;
    }

    /**
     * Kept in the Parcel as a single byte: writeToParcel writes 1 for true and 0 for false, and
     * the constructor treats any non-zero byte as true.
     */
    public boolean is_delete;

    /**
     * Reads fields in the order writeToParcel wrote them, including child_his_play_ms before
     * last_time; adding or moving a field in one method but not the other shifts every later read
     * onto the wrong value.
     */
    protected HisCourseBean(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        job_type = in.readInt();
        grade = in.readInt();
        grade_title = in.readString();
        is_free = in.readInt();
        price = in.readInt();
        is_private = in.readInt();
        owner_name = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        number = in.readInt();
        remark = in.readString();
        remark_text = in.readString();
        child_course_id = in.readInt();
        child_his_play_ms = in.readInt();
        last_time = in.readString();
        is_delete=in.readByte()!=0;
    }

    /**
     * Used by the platform to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<HisCourseBean> CREATOR = new Creator<HisCourseBean>() {
        @Override
        public HisCourseBean createFromParcel(Parcel in) {
            return new HisCourseBean(in);
        }

        @Override
        public HisCourseBean[] newArray(int size) {
            return new HisCourseBean[size];
        }
    };

    @Override
    public String toString() {
        return "HisCourseBean{" +
                "id=" + id +
                ", type=" + type +
                ", job_type=" + job_type +
                ", grade=" + grade +
                ", grade_title='" + grade_title + '\'' +
                ", is_free=" + is_free +
                ", price=" + price +
                ", is_private=" + is_private +
                ", owner_name='" + owner_name + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", number=" + number +
                ", remark='" + remark + '\'' +
                ", remark_text='" + remark_text + '\'' +
                ", child_course_id=" + child_course_id +
                ", child_his_play_ms=" + child_his_play_ms +
                ", last_time=" + last_time +
                '}';
    }

    /**
     * Zero declares that the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(job_type);
        dest.writeInt(grade);
        dest.writeString(grade_title);
        dest.writeInt(is_free);
        dest.writeInt(price);
        dest.writeInt(is_private);
        dest.writeString(owner_name);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeInt(number);
        dest.writeString(remark);
        dest.writeString(remark_text);
        dest.writeInt(child_course_id);
        dest.writeInt(child_his_play_ms);
        dest.writeString(last_time);
        dest.writeByte(is_delete?(byte)1:(byte)0);
    }
}
