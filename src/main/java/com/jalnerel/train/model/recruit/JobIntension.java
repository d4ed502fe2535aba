/*
 * Describes one job preference and flattens it into an Android Parcel. The job type, job title and
 * salary level each appear as an id plus display text, alongside an Address, an id and a title.
 * writeToParcel and the Parcel constructor walk the same nine fields in the same order. Ints and
 * strings carry no type tags, so a change to one side must be mirrored on the other, or every
 * later field reads the wrong bytes.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class JobIntension implements Parcelable {
    /**
     * Boxed so it can be null, unlike the other ids, which default to 0.
     */
    private Integer id;
    private int job_type_id;
    private String job_type_title;
    private int job_title_id;
    private String job_title;
    private int salary_level_id;
    private String salary_level_title;
    private Address address;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setJob_type_id(int job_type_id) {
        this.job_type_id = job_type_id;
    }

    public int getJob_type_id() {
        return job_type_id;
    }

    public void setJob_type_title(String job_type_title) {
        this.job_type_title = job_type_title;
    }

    public String getJob_type_title() {
        return job_type_title;
    }

    public void setJob_title_id(int job_title_id) {
        this.job_title_id = job_title_id;
    }

    public int getJob_title_id() {
        return job_title_id;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setSalary_level_id(int salary_level_id) {
        this.salary_level_id = salary_level_id;
    }

    public int getSalary_level_id() {
        return salary_level_id;
    }

    public void setSalary_level_title(String salary_level_title) {
        this.salary_level_title = salary_level_title;
    }

    public String getSalary_level_title() {
        return salary_level_title;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id round-trips as null, which
        // writeInt could not carry.
        dest.writeValue(this.id);
        dest.writeInt(this.job_type_id);
        dest.writeString(this.job_type_title);
        dest.writeInt(this.job_title_id);
        dest.writeString(this.job_title);
        dest.writeInt(this.salary_level_id);
        dest.writeString(this.salary_level_title);
        // Written as a nested Parcelable together with its class name, and a null address is
        // written as null and read back as null.
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.title);
    }

    public JobIntension() {
    }

    protected JobIntension(Parcel in) {
        // readValue needs a class loader to resolve the tag, and the cast matches the Integer
        // written first in writeToParcel.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.job_type_id = in.readInt();
        this.job_type_title = in.readString();
        this.job_title_id = in.readInt();
        this.job_title = in.readString();
        this.salary_level_id = in.readInt();
        this.salary_level_title = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.title = in.readString();
    }

    public static final Parcelable.Creator<JobIntension> CREATOR = new Parcelable.Creator<JobIntension>() {
        @Override
        public JobIntension createFromParcel(Parcel source) {
            return new JobIntension(source);
        }

        @Override
        public JobIntension[] newArray(int size) {
            return new JobIntension[size];
        }
    };
}
