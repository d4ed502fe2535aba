/*
 * Models a captured resume as public fields on top of ResumeDetailsBaseModel and carries it
 * through Parcels. writeToParcel lets the base class write mode, id, is_favorite and share_config
 * first, then appends this class's fields. The Parcel constructor reads them back in the same
 * order after super(in). Unlike ResumeDetails, picture URLs and area code are single strings here.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 采集简历
 */
public class ResumeCaptureDetails extends ResumeDetailsBaseModel {
    //职业类型
    public int job_type_id;
    //到岗时间
    public int work_status_id;
    //到岗时间
    public String work_status_title;
    //描述
    public String remark;
    //图列表
    public String product_picture_urls;
    //用户名
    public String user_name;
    //手机号码
    public String user_phone;
    //经验等级名
    public String user_seniority;
    //职业名
    public String job_title;
    //薪资等级
    public String job_salary_level_title;
    //最大学历
    public String max_education;
    //职业地址
    public String job_area;
    //职业地址
    public String job_area_xzcode;

    /**
     * A long written with writeLong, kept next to the string created_at_alias. No code derives one
     * from the other.
     */
    public long created_at;

    /**
     * A String here, unlike the int status in RecruitItems, and parceled with writeString.
     */
    public String status;

    public String created_at_alias;


    /**
     * Lists only this class's fields. mode, id, is_favorite and share_config from the base class
     * do not appear in the text.
     */
    @Override
    public String toString() {
        return "ResumeCaptureDetails{" +
                "job_type_id=" + job_type_id +
                ", work_status_id=" + work_status_id +
                ", work_status_title='" + work_status_title + '\'' +
                ", remark='" + remark + '\'' +
                ", product_picture_urls='" + product_picture_urls + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_seniority='" + user_seniority + '\'' +
                ", job_title='" + job_title + '\'' +
                ", job_salary_level_title='" + job_salary_level_title + '\'' +
                ", max_education='" + max_education + '\'' +
                ", job_area='" + job_area + '\'' +
                ", job_area_xzcode='" + job_area_xzcode + '\'' +
                ", created_at=" + created_at +
                ", status='" + status + '\'' +
                ", created_at_alias='" + created_at_alias + '\'' +
                '}';
    }

    /**
     * Base fields must go first because the Parcel constructor calls super(in), which consumes
     * them before the reads below. Reordering either side misaligns every value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.job_type_id);
        dest.writeInt(this.work_status_id);
        dest.writeString(this.work_status_title);
        dest.writeString(this.remark);
        dest.writeString(this.product_picture_urls);
        dest.writeString(this.user_name);
        dest.writeString(this.user_phone);
        dest.writeString(this.user_seniority);
        dest.writeString(this.job_title);
        dest.writeString(this.job_salary_level_title);
        dest.writeString(this.max_education);
        dest.writeString(this.job_area);
        dest.writeString(this.job_area_xzcode);
        dest.writeLong(this.created_at);
        dest.writeString(this.status);
        dest.writeString(this.created_at_alias);
    }

    public ResumeCaptureDetails() {
    }

    /**
     * Reads the base slots through super(in), then this class's slots in the order writeToParcel
     * wrote them.
     */
    protected ResumeCaptureDetails(Parcel in) {
        super(in);
        this.job_type_id = in.readInt();
        this.work_status_id = in.readInt();
        this.work_status_title = in.readString();
        this.remark = in.readString();
        this.product_picture_urls = in.readString();
        this.user_name = in.readString();
        this.user_phone = in.readString();
        this.user_seniority = in.readString();
        this.job_title = in.readString();
        this.job_salary_level_title = in.readString();
        this.max_education = in.readString();
        this.job_area = in.readString();
        this.job_area_xzcode = in.readString();
        this.created_at = in.readLong();
        this.status = in.readString();
        this.created_at_alias = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hides the base class CREATOR. Reading this data with ResumeDetailsBaseModel.CREATOR instead
     * would give a base instance and leave these fields unread.
     */
    public static final Parcelable.Creator<ResumeCaptureDetails> CREATOR = new Parcelable.Creator<ResumeCaptureDetails>() {
        @Override
        public ResumeCaptureDetails createFromParcel(Parcel source) {
            return new ResumeCaptureDetails(source);
        }

        @Override
        public ResumeCaptureDetails[] newArray(int size) {
            return new ResumeCaptureDetails[size];
        }
    };
}
