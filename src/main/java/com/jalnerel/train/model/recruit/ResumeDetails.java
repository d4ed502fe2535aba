/*
 * Models a full resume with user info, education, work experience and job intentions on top of
 * ResumeDetailsBaseModel, and carries it through Parcels. The accessors expose the public fields
 * directly and return the stored lists themselves. writeToParcel writes the base fields first
 * through super, then the nested user, the scalars, a string list, three typed lists and two
 * single Parcelables. The Parcel constructor reads them in that same order after super(in).
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.orders.OrdersUserInfo;

import java.util.ArrayList;

/**
 * 专业简历
 */
public class ResumeDetails extends ResumeDetailsBaseModel {

    public OrdersUserInfo getUser() {
        return user;
    }

    public void setUser(OrdersUserInfo user) {
        this.user = user;
    }

    public int getWork_status_id() {
        return work_status_id;
    }

    public void setWork_status_id(int work_status_id) {
        this.work_status_id = work_status_id;
    }

    public String getWork_status_title() {
        return work_status_title;
    }

    public void setWork_status_title(String work_status_title) {
        this.work_status_title = work_status_title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Here the picture URLs are a list, whereas ResumeCaptureDetails keeps them in one String.
     */
    public ArrayList<String> getProduct_picture_urls() {
        return product_picture_urls;
    }

    public void setProduct_picture_urls(ArrayList<String> product_picture_urls) {
        this.product_picture_urls = product_picture_urls;
    }

    public ArrayList<Educations> getEducations() {
        return educations;
    }

    public void setEducations(ArrayList<Educations> educations) {
        this.educations = educations;
    }

    public ArrayList<Experiences> getExperiences() {
        return experiences;
    }

    public void setExperiences(ArrayList<Experiences> experiences) {
        this.experiences = experiences;
    }

    public ArrayList<JobIntension> getJob_intentions() {
        return job_intentions;
    }

    public void setJob_intentions(ArrayList<JobIntension> job_intentions) {
        this.job_intentions = job_intentions;
    }

    /**
     * job_intention is a single JobIntension held apart from job_intentions. Nothing here keeps it
     * in step with the list, so setting one leaves the other unchanged.
     */
    public JobIntension getJob_intention() {
        return job_intention;
    }

    public void setJob_intention(JobIntension job_intention) {
        this.job_intention = job_intention;
    }

    /**
     * max_education is its own Educations object, not computed from educations. It holds whatever
     * was set or read from the Parcel.
     */
    public Educations getMax_education() {
        return max_education;
    }

    public void setMax_education(Educations max_education) {
        this.max_education = max_education;
    }

    //用户信息
    public OrdersUserInfo user;
    //到岗时间code
    public int work_status_id;
    //到岗时间
    public String work_status_title;
    //描述
    public String remark;
    //图列表
    public ArrayList<String> product_picture_urls;
    //教育背景
    public ArrayList<Educations> educations;
    //工作经验
    public ArrayList<Experiences> experiences;
    //求职意向
    public ArrayList<JobIntension> job_intentions;
    //求职意向单独某个
    public JobIntension job_intention;
    //最大学历
    public Educations max_education;

    /**
     * Omits the base fields, and nested objects and lists print through their own toString.
     */
    @Override
    public String toString() {
        return "ResumeDetails{" +
                "user=" + user +
                ", work_status_id=" + work_status_id +
                ", work_status_title='" + work_status_title + '\'' +
                ", remark='" + remark + '\'' +
                ", product_picture_urls=" + product_picture_urls +
                ", educations=" + educations +
                ", experiences=" + experiences +
                ", job_intentions=" + job_intentions +
                ", job_intention=" + job_intention +
                ", max_education=" + max_education +
                '}';
    }

    /**
     * Typed lists are written without class names, so the matching reads must use
     * Educations.CREATOR, Experiences.CREATOR and JobIntension.CREATOR. Single nested objects go
     * through writeParcelable, which records the class name and allows null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.work_status_id);
        dest.writeString(this.work_status_title);
        dest.writeString(this.remark);
        dest.writeStringList(this.product_picture_urls);
        dest.writeTypedList(this.educations);
        dest.writeTypedList(this.experiences);
        dest.writeTypedList(this.job_intentions);
        dest.writeParcelable(this.job_intention, flags);
        dest.writeParcelable(this.max_education, flags);
    }

    public ResumeDetails() {
    }

    /**
     * super(in) consumes the base slots before these reads. A list that was null on the sending
     * side reads back as null, not empty.
     */
    protected ResumeDetails(Parcel in) {
        super(in);
        this.user = in.readParcelable(OrdersUserInfo.class.getClassLoader());
        this.work_status_id = in.readInt();
        this.work_status_title = in.readString();
        this.remark = in.readString();
        this.product_picture_urls = in.createStringArrayList();
        this.educations = in.createTypedArrayList(Educations.CREATOR);
        this.experiences = in.createTypedArrayList(Experiences.CREATOR);
        this.job_intentions = in.createTypedArrayList(JobIntension.CREATOR);
        // Reads the single intention after the three lists because that is where writeToParcel put
        // it. The class loader lets the Parcel instantiate JobIntension.
        this.job_intention = in.readParcelable(JobIntension.class.getClassLoader());
        this.max_education = in.readParcelable(Educations.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets ResumeDetails data be rebuilt as this subclass. The base CREATOR would return a
     * ResumeDetailsBaseModel and skip these fields.
     */
    public static final Parcelable.Creator<ResumeDetails> CREATOR = new Parcelable.Creator<ResumeDetails>() {
        @Override
        public ResumeDetails createFromParcel(Parcel source) {
            return new ResumeDetails(source);
        }

        @Override
        public ResumeDetails[] newArray(int size) {
            return new ResumeDetails[size];
        }
    };
}
