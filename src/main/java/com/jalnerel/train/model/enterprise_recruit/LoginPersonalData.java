/*
 * Carries a user's profile: identity and token, certification and company flags, address, account,
 * photos, linked enterprises, services, shop and blocking status. It moves between components as a
 * Parcelable; writeToParcel and the Parcel constructor walk the same thirty fields in the same
 * order, and any mismatch shifts every later read.
 */
package com.jalnerel.train.model.enterprise_recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.model.services.ServiceListItem;
import com.jalnerel.train.model.services.ShopData;

import java.util.ArrayList;
import java.util.List;

public class LoginPersonalData implements Parcelable {
    public int  id;                       //用户（技师）ID
    public String phone;             //手机号
    public String nickname;          //昵称
    public String avatar;            //头像
    public int      sex;                 //性别
    public int    age;                //年龄
    public String birthday;          //生日
    public String register_at;              //注册日期（格式化日期）
    public String token;             //用户令牌
    public int can_modify_name;
    public int distance; //距离
    public String ali_baichuan_id; //阿里百川ID
    public String ali_baichuan_pwd; //阿里百川密码

    public Address address; //地址信息
    public Account account; //教师账户
    public ArrayList<Photo> photos; //宣传图片
    public int favorite_count;  //收藏企业数量
    public int cert_name;  //实名认证
    public int cert_ability;  //能力认证
    public int is_company;  //是否是企业用户
    public int is_com_user;  //是否是企业管理员用户(1:是，0:否)
    public ArrayList<EnterpriseTechModel> enterprises; //企业列表
    public ArrayList<ServiceListItem> services;
    /**
     * Stored separately from services and never computed from that list's size here.
     */
    public int  services_count;       //服务数量
    public ServiceInfo demand_info;
    public List<EnterpriseModel> companys;
    public ShopData shop;
    public int recruits_apply_count; //招聘报名数量
    public int black_ta;       /// 你是否拉黑TA
    public int  black_me;       //// TA是否拉黑你
    public LoginPersonalData() {
    }
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.birthday);
        dest.writeString(this.register_at);
        dest.writeString(this.token);
        dest.writeInt(this.can_modify_name);
        dest.writeInt(this.distance);
        dest.writeString(this.ali_baichuan_id);
        dest.writeString(this.ali_baichuan_pwd);
        dest.writeParcelable(this.address, flags);
        dest.writeParcelable(this.account, flags);
        // Typed lists write the element count and then each element without its class name, so
        // reading needs the matching element CREATOR; a null list round-trips as null.
        dest.writeTypedList(this.photos);
        dest.writeInt(this.favorite_count);
        dest.writeInt(this.cert_name);
        dest.writeInt(this.cert_ability);
        dest.writeInt(this.is_company);
        dest.writeInt(this.is_com_user);
        dest.writeTypedList(this.enterprises);
        dest.writeTypedList(this.services);
        dest.writeInt(this.services_count);
        dest.writeParcelable(this.demand_info, flags);
        // companys uses writeList rather than writeTypedList: each element is written with a type
        // tag and its class name, so it has to be read with readArrayList, not
        // createTypedArrayList.
        dest.writeList(this.companys);
        dest.writeParcelable(this.shop, flags);
        dest.writeInt(this.recruits_apply_count);
        dest.writeInt(this.black_ta);
        dest.writeInt(this.black_me);
    }

    protected LoginPersonalData(Parcel in) {
        this.id = in.readInt();
        this.phone = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.birthday = in.readString();
        this.register_at = in.readString();
        this.token = in.readString();
        this.can_modify_name = in.readInt();
        this.distance = in.readInt();
        this.ali_baichuan_id = in.readString();
        this.ali_baichuan_pwd = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.account = in.readParcelable(Account.class.getClassLoader());
        // Photo.CREATOR must match the element type written by writeTypedList(photos); any other
        // CREATOR would misread the bytes.
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.favorite_count = in.readInt();
        this.cert_name = in.readInt();
        this.cert_ability = in.readInt();
        this.is_company = in.readInt();
        this.is_com_user = in.readInt();
        this.enterprises = in.createTypedArrayList(EnterpriseTechModel.CREATOR);
        this.services = in.createTypedArrayList(ServiceListItem.CREATOR);
        this.services_count = in.readInt();
        // demand_info, shop, address and account are nested Parcelables; each comes back null if
        // it was null when written.
        this.demand_info = in.readParcelable(ServiceInfo.class.getClassLoader());
        // readArrayList resolves each element's stored class name through EnterpriseModel's class
        // loader and returns an ArrayList, which is assigned to the List field.
        this.companys = in.readArrayList(EnterpriseModel.class.getClassLoader());
        this.shop = in.readParcelable(ShopData.class.getClassLoader());
        this.recruits_apply_count = in.readInt();
        this.black_ta = in.readInt();
        // black_me is the last value written, so new fields must be appended after it in both
        // methods to keep every existing read position unchanged.
        this.black_me = in.readInt();
    }

    public static final Creator<LoginPersonalData> CREATOR = new Creator<LoginPersonalData>() {
        @Override
        public LoginPersonalData createFromParcel(Parcel source) {
            return new LoginPersonalData(source);
        }

        @Override
        public LoginPersonalData[] newArray(int size) {
            return new LoginPersonalData[size];
        }
    };

}
