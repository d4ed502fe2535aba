/*
 * Carries one talent's full profile, with a nested address, education and work-experience lists
 * and share text, and moves it between Android components as a Parcel. writeToParcel flattens the
 * fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence, so the two must be changed together. Parcel slots carry no names, so any
 * mismatch in order or type shifts every later value.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.course.AdvShareConfig;

import java.util.List;

public class TalentDetailsBean implements Parcelable {

    public int id;
    public String user_id;
    public String name;
    public String avatar;
    public int authentication; // 是否认证:1认证了,0未认证
    public String work_status_name;
    public String experience_level_year;  // 工作年限
    public String education_level_name; // 最高学历名称
    public String summary;//个人简介
    public Address address;
    public String job_type_name;//   期望职业
    public String job_title_name; // 期望职位
    public String salary_level_name; // 期望薪资名称
    public List<EducationBean> educations;
    public List<ExperienceBean> experiences;
    public String ali_user_id; // 阿里云通信 用户Id
    public int is_favorite; // 是否已收藏
    public AdvShareConfig share_config; // 分享文案

    @Override
    public String toString() {
        // Builds a debug string from every field except share_config; is_favorite is printed
        // inside quotes although it is an int.
        return "TalentDetailsBean{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", authentication=" + authentication +
                ", work_status_name='" + work_status_name + '\'' +
                ", experience_level_year='" + experience_level_year + '\'' +
                ", education_level_name='" + education_level_name + '\'' +
                ", summary='" + summary + '\'' +
                ", address=" + address +
                ", job_type_name='" + job_type_name + '\'' +
                ", job_title_name='" + job_title_name + '\'' +
                ", salary_level_name='" + salary_level_name + '\'' +
                ", educations=" + educations +
                ", experiences=" + experiences +
                ", ali_user_id='" + ali_user_id + '\'' +
                ", is_favorite='" + is_favorite + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors that need special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence does not follow declaration order: salary_level_name goes before
        // job_type_name and job_title_name, and summary comes after them. The constructor below
        // reads in exactly this sequence, so reorder both or neither.
        dest.writeInt(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.authentication);
        dest.writeString(this.work_status_name);
        dest.writeString(this.experience_level_year);
        dest.writeString(this.education_level_name);
        dest.writeString(this.salary_level_name);
        dest.writeString(this.job_type_name);
        dest.writeString(this.job_title_name);
        dest.writeString(this.summary);
        // writeParcelable records the concrete class name and accepts null, so a missing address
        // or share_config is written as a null marker and read back as null.
        dest.writeParcelable(this.address, flags);
        // writeTypedList writes the size and then each element, or -1 for a null list;
        // createTypedArrayList in the constructor turns -1 back into null and otherwise rebuilds
        // each element through EducationBean.CREATOR or ExperienceBean.CREATOR.
        dest.writeTypedList(this.educations);
        dest.writeTypedList(this.experiences);
        dest.writeString(this.ali_user_id);
        dest.writeInt(this.is_favorite);
        dest.writeParcelable(this.share_config, flags);
    }

    public TalentDetailsBean() {
    }

    /**
     * Called from CREATOR and reads values in the order writeToParcel wrote them, not declaration
     * order: the ninth value read is salary_level_name, whereas the ninth declared field is
     * summary.
     */
    protected TalentDetailsBean(Parcel in) {
        this.id = in.readInt();
        this.user_id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.authentication = in.readInt();
        this.work_status_name = in.readString();
        this.experience_level_year = in.readString();
        this.education_level_name = in.readString();
        this.salary_level_name = in.readString();
        this.job_type_name = in.readString();
        this.job_title_name = in.readString();
        this.summary = in.readString();
        // Address's class loader lets readParcelable resolve the class name stored by
        // writeParcelable; share_config uses AdvShareConfig's loader the same way.
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.educations = in.createTypedArrayList(EducationBean.CREATOR);
        this.experiences = in.createTypedArrayList(ExperienceBean.CREATOR);
        this.ali_user_id = in.readString();
        this.is_favorite = in.readInt();
        this.share_config = in.readParcelable(AdvShareConfig.class.getClassLoader());
    }

    /**
     * The Android framework looks up this static CREATOR field by name to rebuild instances;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<TalentDetailsBean> CREATOR = new Parcelable.Creator<TalentDetailsBean>() {
        @Override
        public TalentDetailsBean createFromParcel(Parcel source) {
            return new TalentDetailsBean(source);
        }

        @Override
        public TalentDetailsBean[] newArray(int size) {
            return new TalentDetailsBean[size];
        }
    };
}
