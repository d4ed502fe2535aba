/*
 * Models one job posting that can be both parceled and copied. It holds a title, a company, five
 * id-plus-name pairs (job type, job title, salary, experience, education), an Address, counters, a
 * status, a creation timestamp and a list of WelfareBean. writeToParcel and the Parcel constructor
 * cover all twenty-one fields in one fixed order. clone gives a copy with its own welfare list and
 * an address taken from Address.clone.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;

import java.util.List;

public class PositionBean implements Parcelable, Cloneable {
    public String id;
    public String title;
    public String company;
    /**
     * The five id fields start at -1 rather than 0 under both constructors, and the Parcel
     * constructor then overwrites them with the values that were written.
     */
    public int job_type_id = -1;
    public String job_type_name;
    public int job_title_id = -1;
    public String job_title_name;
    public int salary_level_id = -1;
    public String salary_level_name;
    public int experience_level_id = -1;
    public String experience_level_name;
    public int education_level_id = -1;
    public String education_level_name;
    public Address address;
    public String remark;
    public int views;
    public int favorites;
    public int status;
    /**
     * Written and read as a long, so the full 64-bit value round-trips, and created_time is a
     * separate string that is not derived from it here.
     */
    public long created_at;
    public String created_time;
    public List<WelfareBean> welfare;


    @Override
    public String toString() {
        return "PositionBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", company='" + company + '\'' +
                ", job_type_id=" + job_type_id +
                ", job_type_name='" + job_type_name + '\'' +
                ", job_title_id=" + job_title_id +
                ", job_title_name='" + job_title_name + '\'' +
                ", salary_level_id=" + salary_level_id +
                ", salary_level_name='" + salary_level_name + '\'' +
                ", experience_level_id=" + experience_level_id +
                ", experience_level_name='" + experience_level_name + '\'' +
                ", education_level_id=" + education_level_id +
                ", education_level_name='" + education_level_name + '\'' +
                ", address=" + address +
                ", remark='" + remark + '\'' +
                ", views=" + views +
                ", favorites=" + favorites +
                ", status=" + status +
                ", created_at=" + created_at +
                ", created_time='" + created_time + '\'' +
                ", welfare=" + welfare +
                '}';
    }

    public PositionBean() {
    }

    protected PositionBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.company = in.readString();
        this.job_type_id = in.readInt();
        this.job_type_name = in.readString();
        this.job_title_id = in.readInt();
        this.job_title_name = in.readString();
        this.salary_level_id = in.readInt();
        this.salary_level_name = in.readString();
        this.experience_level_id = in.readInt();
        this.experience_level_name = in.readString();
        this.education_level_id = in.readInt();
        this.education_level_name = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.remark = in.readString();
        this.views = in.readInt();
        this.favorites = in.readInt();
        this.status = in.readInt();
        this.created_at = in.readLong();
        this.created_time = in.readString();
        this.welfare = in.createTypedArrayList(WelfareBean.CREATOR);
    }

    /**
     * Starts from Object.clone, which copies every field by reference, then replaces address with
     * its own clone and welfare with a new list holding the same WelfareBean objects. Adding or
     * removing items on the copy leaves the original's list alone, but editing a shared item shows
     * in both.
     */
    @Override
    public PositionBean clone() {
        try {
            // The class implements Cloneable, so this call succeeds, and the catch below only
            // prints the trace before the method returns null.
            final PositionBean result = (PositionBean) super.clone();
            // The null checks keep a bean with no address or welfare list from throwing, and the
            // copy then keeps null just as the source did.
            if (address != null){
                result.address = address.clone();
            }
            if (welfare != null){
                // Guava's Lists.newArrayList copies the element references into a fresh ArrayList.
                result.welfare = Lists.newArrayList(welfare);
            }
            return result;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.company);
        dest.writeInt(this.job_type_id);
        dest.writeString(this.job_type_name);
        dest.writeInt(this.job_title_id);
        dest.writeString(this.job_title_name);
        dest.writeInt(this.salary_level_id);
        dest.writeString(this.salary_level_name);
        dest.writeInt(this.experience_level_id);
        dest.writeString(this.experience_level_name);
        dest.writeInt(this.education_level_id);
        dest.writeString(this.education_level_name);
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.remark);
        dest.writeInt(this.views);
        dest.writeInt(this.favorites);
        dest.writeInt(this.status);
        dest.writeLong(this.created_at);
        dest.writeString(this.created_time);
        // Last in the write order, to match the Parcel constructor, which rebuilds the list
        // through WelfareBean.CREATOR; a null list reads back as null.
        dest.writeTypedList(this.welfare);
    }


    public static final Parcelable.Creator<PositionBean> CREATOR = new Parcelable.Creator<PositionBean>() {
        @Override
        public PositionBean createFromParcel(Parcel source) {
            return new PositionBean(source);
        }

        @Override
        public PositionBean[] newArray(int size) {
            return new PositionBean[size];
        }
    };
}
