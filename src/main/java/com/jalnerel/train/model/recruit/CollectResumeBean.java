/*
 * Carries one resume summary and moves it between Android components through a Parcel.
 * writeToParcel and the Parcel constructor handle the twelve fields in one fixed sequence. CREATOR
 * ties the two together so the platform can rebuild single instances and arrays. The nested
 * address is written as its own Parcelable, so Address must also implement Parcelable.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectResumeBean implements Parcelable {
    private static final long serialVersionUID = 1144852121L;
    
    public int id;
    public String name;
    public String avatar;
    public int authentication;
    public String job_status;
    public Address address;
    public String experience_level_year;
    public String education_level;
    public String salary_level;
    public String job_type;
    public String job_title;
    public String summary;

    @Override
    public String toString() {
        return "CollectResumeBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", authentication=" + authentication +
                ", job_status='" + job_status + '\'' +
                ", address=" + address +
                ", experience_level_year='" + experience_level_year + '\'' +
                ", education_level='" + education_level + '\'' +
                ", salary_level='" + salary_level + '\'' +
                ", job_type='" + job_type + '\'' +
                ", job_title='" + job_title + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly, because each read takes the next
     * value written. Swapping two writes, for example name and avatar, silently swaps their values
     * on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.authentication);
        dest.writeString(this.job_status);
        // A null address is allowed: writeParcelable records a null marker, and readParcelable
        // then returns null. flags is passed on unchanged.
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.experience_level_year);
        dest.writeString(this.education_level);
        dest.writeString(this.salary_level);
        dest.writeString(this.job_type);
        dest.writeString(this.job_title);
        dest.writeString(this.summary);
    }

    /**
     * Leaves both ints at 0 and every reference null.
     */
    public CollectResumeBean() {
    }

    /**
     * Expects the parcel positioned at the start of this object's data, as CREATOR passes it, and
     * reads each field in write order.
     */
    protected CollectResumeBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.authentication = in.readInt();
        this.job_status = in.readString();
        // Address's class loader lets the platform find the concrete class named in the parcel.
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.experience_level_year = in.readString();
        this.education_level = in.readString();
        this.salary_level = in.readString();
        this.job_type = in.readString();
        this.job_title = in.readString();
        this.summary = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<CollectResumeBean> CREATOR = new Creator<CollectResumeBean>() {
        @Override
        public CollectResumeBean createFromParcel(Parcel source) {
            return new CollectResumeBean(source);
        }

        @Override
        public CollectResumeBean[] newArray(int size) {
            return new CollectResumeBean[size];
        }
    };
}
