/*
 * Describes one recruitment posting, with the user's apply and pass flags, the owning company and
 * share data, and copies it to and from a Parcel. The write and read sequences must match field
 * for field, since Parcel values carry no names.
 */
package com.jalnerel.train.model.enterprise_recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterpriseRecruitModel implements Parcelable {
    public int id;           //招聘id
    public String title;         //招聘标题
    public String desc;          //招聘描述
    public int total;        //招聘人数
    public String sex;           //招聘性别
    public String age;           //招聘年龄
    public String area;          //招聘地区
    public String remark;        //备注
    public int apply_count;  //报名人数
    public int is_apply;  //是否报名
    public int is_pass;  //是否通过
    /**
     * Parcelling walks into company and then its recruits list, so the object graph must not loop
     * back to this posting or writeToParcel cannot finish.
     */
    public EnterpriseModel company;
    public int can_apply;  //是否可报名
    public Share share;

    @Override
    public String toString() {
        return "EnterpriseRecruitModel{" + "id=" + id + ", title='" + title + '\'' + ", desc='" + desc + '\'' + ", total=" + total + ", sex='" + sex + '\'' + ", age='" + age + '\'' + ", area='" + area + '\'' + ", remark='" + remark + '\'' + ", apply_count=" + apply_count + ", is_apply=" + is_apply + ", is_pass=" + is_pass + ", company=" + company + ", can_apply=" + can_apply + ", share=" + share + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.total);
        dest.writeString(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.area);
        dest.writeString(this.remark);
        dest.writeInt(this.apply_count);
        dest.writeInt(this.is_apply);
        dest.writeInt(this.is_pass);
        // writeParcelable records the class name before the contents, and a null company is
        // written as a null marker that readParcelable returns as null.
        dest.writeParcelable(this.company, flags);
        dest.writeInt(this.can_apply);
        dest.writeParcelable(this.share, flags);
    }

    public EnterpriseRecruitModel() {
    }

    protected EnterpriseRecruitModel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
        this.total = in.readInt();
        this.sex = in.readString();
        this.age = in.readString();
        this.area = in.readString();
        this.remark = in.readString();
        this.apply_count = in.readInt();
        this.is_apply = in.readInt();
        this.is_pass = in.readInt();
        // The class loader passed here resolves the class name stored by writeParcelable; reading
        // company before can_apply mirrors the write order.
        this.company = in.readParcelable(EnterpriseModel.class.getClassLoader());
        this.can_apply = in.readInt();
        // Share is read last because it was written last; a new field must be added at the same
        // position in both methods.
        this.share = in.readParcelable(Share.class.getClassLoader());
    }

    public static final Parcelable.Creator<EnterpriseRecruitModel> CREATOR = new Parcelable.Creator<EnterpriseRecruitModel>() {
        @Override
        public EnterpriseRecruitModel createFromParcel(Parcel source) {
            return new EnterpriseRecruitModel(source);
        }

        @Override
        public EnterpriseRecruitModel[] newArray(int size) {
            return new EnterpriseRecruitModel[size];
        }
    };
}
