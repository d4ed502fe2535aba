/*
 * Holds an enterprise profile and supports both copying and parcel transfer. The profile covers
 * contact details, size and industry codes with their titles, description, address, website, an
 * image list, a completion flag and a user record. clone makes a shallow copy, then replaces
 * address and user with their own clones. writeToParcel and the Parcel constructor handle all
 * seventeen fields in one shared sequence, and CREATOR rebuilds instances from it.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.UserModuleBean;
import com.google.common.collect.Lists;

import java.util.List;

public class EnterpriseInfoBean implements Cloneable, Parcelable {

    public int id;

    /**
     * 用户ID
     */
    public int user_id;

    /**
     * 联系电话
     */
    public String contact_tel;

    /**
     * 联系人姓名
     */
    public String contact_name;

    /**
     * 企业规模
     */
    public int size_level_is;

    /**
     * 规模描述
     */
    public String size_level_title;


    /**
     * 公司名称
     */
    public String title;

    /**
     * 行业ID，如互联网、计算机类
     */
    public int industry_id;

    /**
     * 行业名称
     */
    public String industry_name;
    /**
     * 公司人数
     */
    public int scale_id;

    /**
     * A text field that sits next to scale_id in both the parcel write and the parcel read.
     */
    public String scale_name;

    /**
     * 企业简介
     */
    public String description;

    /**
     * {@link Address}
     */
    public Address address;

    /**
     * 公司官网
     */
    public String website;

    /**
     * 名片图片
     */
    public List<String> images = Lists.newArrayList();

    /**
     * 企业信息是否填写完整
     */
    public boolean is_complete;


    /**
     * 企业管理者的用户信息
     */
    public UserModuleBean user;

    /**
     * Leaves images as the empty list from its initializer and every other reference null.
     */
    public EnterpriseInfoBean() {

    }

    /**
     * Reads in exactly the write order of writeToParcel, where address comes before website and
     * description even though the fields are declared in a different order. Change both methods
     * together.
     */
    protected EnterpriseInfoBean(Parcel in) {
        id = in.readInt();
        user_id = in.readInt();
        contact_tel = in.readString();
        contact_name = in.readString();
        size_level_is = in.readInt();
        size_level_title = in.readString();
        title = in.readString();
        industry_id = in.readInt();
        industry_name = in.readString();
        scale_id = in.readInt();
        scale_name = in.readString();
        address = in.readParcelable(Address.class.getClassLoader());
        website = in.readString();
        description = in.readString();
        // Replaces the initializer's empty list; if a null list was written, images becomes null
        // here.
        images = in.createStringArrayList();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        is_complete = in.readByte() != 0;
        user = in.readParcelable(UserModuleBean.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "EnterpriseInfoBean{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", contact_tel='" + contact_tel + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", size_level_is=" + size_level_is +
                ", size_level_title='" + size_level_title + '\'' +
                ", title='" + title + '\'' +
                ", industry_id=" + industry_id +
                ", industry_name='" + industry_name + '\'' +
                ", scale_id=" + scale_id +
                ", scale_name='" + scale_name + '\'' +
                ", address=" + address +
                ", website='" + website + '\'' +
                ", description='" + description + '\'' +
                ", images=" + images +
                ", is_complete=" + is_complete +
                ", user=" + user +
                '}';
    }

    /**
     * Starts from Object.clone, which copies every field by reference. address and user are then
     * cloned so the copy can change them without touching the original. The images list is not
     * copied, so both objects share it. If CloneNotSupportedException is thrown, the stack trace
     * is printed and null is returned.
     */
    @Override
    public EnterpriseInfoBean clone() {
        try {
            EnterpriseInfoBean b = (EnterpriseInfoBean) super.clone();
            // The null checks keep a missing address or user null in the copy instead of throwing.
            if (address != null) {
                b.address = address.clone();
            }
            if (user != null) {
                b.user = user.clone();
            }
            return b;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeString(contact_tel);
        dest.writeString(contact_name);
        dest.writeInt(size_level_is);
        dest.writeString(size_level_title);
        dest.writeString(title);
        dest.writeInt(industry_id);
        dest.writeString(industry_name);
        dest.writeInt(scale_id);
        dest.writeString(scale_name);
        // A null address or user is allowed: the parcel stores a null marker, and readParcelable
        // returns null.
        dest.writeParcelable(address, flags);
        dest.writeString(website);
        dest.writeString(description);
        dest.writeStringList(images);
        dest.writeByte((byte) (is_complete ? 1 : 0));
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnterpriseInfoBean> CREATOR = new Creator<EnterpriseInfoBean>() {
        @Override
        public EnterpriseInfoBean createFromParcel(Parcel in) {
            return new EnterpriseInfoBean(in);
        }

        @Override
        public EnterpriseInfoBean[] newArray(int size) {
            return new EnterpriseInfoBean[size];
        }
    };
}
