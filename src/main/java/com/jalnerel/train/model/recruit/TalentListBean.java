/*
 * Holds a shorter talent record than TalentDetailsBean, with shorter field names and an int
 * work-year count, and parcels it. Unlike the details bean, writeToParcel here follows declaration
 * order exactly, and the Parcel constructor reads that same sequence back through CREATOR.
 * toString prints all twelve fields for debugging.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class TalentListBean implements Parcelable {

    private static final long serialVersionUID = 1144852121;

    public int id;
    public String name;
    public String avatar;
    public int authentication; // 是否认证:1认证了,0未认证
    public String job_status;
    public Address address;
    /**
     * Stored and parcelled as an int, so an unset value reads back as 0 rather than null, unlike
     * the String of the same name in TalentDetailsBean.
     */
    public int experience_level_year;  // 工作年限
    public String education_level; // 最高学历名称
    public String salary_level; // 期望薪资名称
    public String job_type; // 期望职业
    public String job_title; // 期望职位
    public String summary; // 个人简介

    @Override
    public String toString() {
        return "TalentListBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", authentication=" + authentication +
                ", job_status='" + job_status + '\'' +
                ", address=" + address +
                ", experience_level_year=" + experience_level_year +
                ", education_level='" + education_level + '\'' +
                ", salary_level='" + salary_level + '\'' +
                ", job_type='" + job_type + '\'' +
                ", job_title='" + job_title + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first six slots are id, name, avatar, authentication, job_status, then address; the
        // constructor must read the same types at the same positions, since one swapped readInt or
        // readString misreads every later field.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.authentication);
        dest.writeString(this.job_status);
        // Address is written with its class name, or as a null marker when absent.
        dest.writeParcelable(this.address, flags);
        dest.writeInt(this.experience_level_year);
        dest.writeString(this.education_level);
        dest.writeString(this.salary_level);
        dest.writeString(this.job_type);
        dest.writeString(this.job_title);
        dest.writeString(this.summary);
    }

    public TalentListBean() {
    }

    protected TalentListBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.authentication = in.readInt();
        this.job_status = in.readString();
        // Address's class loader resolves the stored class name; a null address written above
        // reads back as null.
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.experience_level_year = in.readInt();
        this.education_level = in.readString();
        this.salary_level = in.readString();
        this.job_type = in.readString();
        this.job_title = in.readString();
        this.summary = in.readString();
    }

    /**
     * The framework finds this static field by name to recreate TalentListBean instances and typed
     * arrays of them.
     */
    public static final Parcelable.Creator<TalentListBean> CREATOR = new Parcelable.Creator<TalentListBean>() {
        @Override
        public TalentListBean createFromParcel(Parcel source) {
            return new TalentListBean(source);
        }

        @Override
        public TalentListBean[] newArray(int size) {
            return new TalentListBean[size];
        }
    };
}
