/*
 * Holds one job posting and passes it between Android components as a Parcel. The Parcel
 * constructor and writeToParcel move all forty fields, including the public imType and
 * messageType, in one fixed sequence that both must share. CREATOR is the entry point Android uses
 * to rebuild an instance from that stream. The other methods are plain accessors with no checks,
 * so any value is stored and parceled as given, including null strings, lists or nested objects.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.orders.ShareConfig;

import java.util.ArrayList;

public class RecruitItems implements Parcelable {
    private int id;
    //职位名称
    private String title;
    //薪资
    private String salary_level_title;
    //工作年限
    private int experience_level_year;

    private String experience_level_title;

    private String education_level_title;
    //职业名称
    private String job_title_name;

    private String county;
    //街道
    private String street;
    //城市
    private String city;
    //省
    private String province;

    private int xzcode;
    //最大年限
    private int experience_level_max_year;
    //最小年限
    private int experience_level_min_year;
    //备注
    private String remark;
    //公司名称
    private String organization_title;
    //公司介绍
    private String organization_remark;
    //用户名称
    private String user_name;
    //用户头像
    private String user_avatar;
    //用户职位名称
    private String user_job_title;
    //是否认证
    private int user_is_auth;
    //公司规模
    private String organization_size_level_title;
    //状态
    private int status;
    //工作类型
    private int job_type;
    //是否私密
    private int is_private;
    //点击量
    private int hits;
    //职业类型ID
    private int job_type_id;
    //公司ID
    private int user_company_id;
    //电话列表
    private ArrayList<String> phone;
    //社群分享
    private ShareConfig share_config;

    private String update_time;
    /**
     * Kept alongside the string update_time. Nothing here derives one from the other, so setting
     * one leaves the other unchanged, and each is parceled on its own, this one with writeLong.
     */
    private long update_time_unix;
    //福利待遇
    private ArrayList<IdAndNameData> welfare;
    //公司信息
    private Company company;
    //是否收藏
    private int is_favorite;

    private int user_id;

    private int user_recruit_count;
    //用户id
    private String ali_user_id;

    /**
     * Public and without accessors. It travels second in the Parcel, right after messageType, and
     * stays 0 on a no-arg instance.
     */
    public int imType;

    /**
     * The literal is only the default for instances built with the no-arg constructor. The Parcel
     * constructor replaces it with whatever string the sender wrote, which may differ or be null.
     */
    public String messageType = "TYPE_POSITION_INFO";


    /**
     * Leaves ints and the long at 0 and strings, lists and nested objects null, so callers must
     * set any list they later iterate.
     */
    public RecruitItems(){

    }

    /**
     * Reads values in exactly the sequence writeToParcel writes them, which is not the field
     * declaration order: messageType and imType come first, and job_type and is_private come
     * before id. Each read takes the next slot. Adding, dropping or swapping a field on only one
     * side shifts every later value into the wrong field and can break the nested reads at the
     * end.
     */
    protected RecruitItems(Parcel in) {
        messageType = in.readString();
        imType = in.readInt();
        job_type = in.readInt();
        is_private = in.readInt();
        id = in.readInt();
        job_title_name = in.readString();
        title = in.readString();
        salary_level_title = in.readString();
        experience_level_year = in.readInt();
        experience_level_title = in.readString();
        education_level_title = in.readString();
        county = in.readString();
        street = in.readString();
        city = in.readString();
        province = in.readString();
        xzcode = in.readInt();
        experience_level_max_year = in.readInt();
        experience_level_min_year = in.readInt();

        job_type_id = in.readInt();

        user_company_id = in.readInt();
        hits = in.readInt();
        remark = in.readString();
        update_time = in.readString();
        update_time_unix = in.readLong();
        organization_title = in.readString();
        organization_remark = in.readString();
        user_name = in.readString();
        user_avatar = in.readString();
        user_job_title = in.readString();
        user_is_auth = in.readInt();
        organization_size_level_title = in.readString();
        status = in.readInt();
        is_favorite = in.readInt();
        user_recruit_count = in.readInt();
        user_id = in.readInt();
        ali_user_id = in.readString();
        // Pairs with writeStringList, so a list that was null on the sending side comes back null
        // rather than empty.
        phone = in.createStringArrayList();
        // Passes ShareConfig's class loader so the nested Parcelable can be instantiated. A null
        // written by writeParcelable reads back as null.
        share_config = in.readParcelable(ShareConfig.class.getClassLoader());
        // Must use IdAndNameData.CREATOR because writeTypedList stores no class name, only each
        // element's own fields.
        welfare = in.createTypedArrayList(IdAndNameData.CREATOR);
        // Last slot in the stream, so any earlier ordering mismatch shows up here as a failed or
        // wrong read.
        company = in.readParcelable(Company.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances passed through Intents or
     * Bundles. It delegates to the Parcel constructor.
     */
    public static final Creator<RecruitItems> CREATOR = new Creator<RecruitItems>() {
        @Override
        public RecruitItems createFromParcel(Parcel in) {
            return new RecruitItems(in);
        }

        @Override
        public RecruitItems[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new RecruitItems[size];
        }
    };



    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setUser_recruit_count(int user_recruit_count) {
        this.user_recruit_count = user_recruit_count;
    }

    public int getUser_recruit_count() {
        return user_recruit_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSalary_level_title(String salary_level_title) {
        this.salary_level_title = salary_level_title;
    }

    public String getSalary_level_title() {
        return salary_level_title;
    }

    public void setExperience_level_year(int experience_level_year) {
        this.experience_level_year = experience_level_year;
    }

    public int getExperience_level_year() {
        return experience_level_year;
    }


    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrganization_title(String organization_title) {
        this.organization_title = organization_title;
    }

    public String getOrganization_title() {
        return organization_title;
    }

    public void setOrganization_remark(String organization_remark) {
        this.organization_remark = organization_remark;
    }

    public String getOrganization_remark() {
        return organization_remark;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_job_title(String user_job_title) {
        this.user_job_title = user_job_title;
    }

    public String getUser_job_title() {
        return user_job_title;
    }

    public void setUser_is_auth(int user_is_auth) {
        this.user_is_auth = user_is_auth;
    }

    public int getUser_is_auth() {
        return user_is_auth;
    }

    public void setOrganization_size_level_title(String organization_size_level_title) {
        this.organization_size_level_title = organization_size_level_title;
    }

    public String getOrganization_size_level_title() {
        return organization_size_level_title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getJob_type() {
        return job_type;
    }

    public void setJob_type(int job_type) {
        this.job_type = job_type;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public String getExperience_level_title() {
        return experience_level_title;
    }

    public void setExperience_level_title(String experience_level_title) {
        this.experience_level_title = experience_level_title;
    }

    public String getEducation_level_title() {
        return education_level_title;
    }

    public void setEducation_level_title(String education_level_title) {
        this.education_level_title = education_level_title;
    }

    public String getJob_title_name() {
        return job_title_name;
    }

    public void setJob_title_name(String job_title_name) {
        this.job_title_name = job_title_name;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAli_user_id() {
        return ali_user_id;
    }

    public void setAli_user_id(String ali_user_id) {
        this.ali_user_id = ali_user_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getXzcode() {
        return xzcode;
    }

    public void setXzcode(int xzcode) {
        this.xzcode = xzcode;
    }

    public int getExperience_level_max_year() {
        return experience_level_max_year;
    }

    public void setExperience_level_max_year(int experience_level_max_year) {
        this.experience_level_max_year = experience_level_max_year;
    }

    public int getExperience_level_min_year() {
        return experience_level_min_year;
    }

    public void setExperience_level_min_year(int experience_level_min_year) {
        this.experience_level_min_year = experience_level_min_year;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getJob_type_id() {
        return job_type_id;
    }

    public void setJob_type_id(int job_type_id) {
        this.job_type_id = job_type_id;
    }

    public int getUser_company_id() {
        return user_company_id;
    }

    public void setUser_company_id(int user_company_id) {
        this.user_company_id = user_company_id;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this posting too.
     */
    public ArrayList<String> getPhone() {
        return phone;
    }

    public void setPhone(ArrayList<String> phone) {
        this.phone = phone;
    }

    public ShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(ShareConfig share_config) {
        this.share_config = share_config;
    }

    public long getUpdate_time_unix() {
        return update_time_unix;
    }

    public void setUpdate_time_unix(long update_time_unix) {
        this.update_time_unix = update_time_unix;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Like getPhone, this returns the stored list itself rather than a copy.
     */
    public ArrayList<IdAndNameData> getWelfare() {
        return welfare;
    }

    public void setWelfare(ArrayList<IdAndNameData> welfare) {
        this.welfare = welfare;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageType);
        dest.writeInt(imType);
        dest.writeInt(job_type);
        dest.writeInt(is_private);
        dest.writeInt(id);
        dest.writeString(job_title_name);
        dest.writeString(title);
        dest.writeString(salary_level_title);
        dest.writeInt(experience_level_year);
        dest.writeString(experience_level_title);
        dest.writeString(education_level_title);
        dest.writeString(county);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeInt(xzcode);
        dest.writeInt(experience_level_max_year);
        dest.writeInt(experience_level_min_year);
        dest.writeInt(job_type_id);
        dest.writeInt(user_company_id);
        dest.writeInt(hits);
        dest.writeString(remark);
        dest.writeString(update_time);
        dest.writeLong(update_time_unix);
        dest.writeString(organization_title);
        dest.writeString(organization_remark);
        dest.writeString(user_name);
        dest.writeString(user_avatar);
        dest.writeString(user_job_title);
        dest.writeInt(user_is_auth);
        dest.writeString(organization_size_level_title);
        dest.writeInt(status);
        dest.writeInt(is_favorite);
        dest.writeInt(user_recruit_count);
        dest.writeInt(user_id);
        dest.writeString(ali_user_id);
        dest.writeStringList(phone);
        dest.writeParcelable(share_config, flags);
        // Writes a count followed by each element's fields, with no class names, which is why the
        // reader needs IdAndNameData.CREATOR.
        dest.writeTypedList(welfare);
        dest.writeParcelable(company, flags);
    }


}
