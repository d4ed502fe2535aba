/*
 * Holds one education entry with private fields behind getters and setters, including a nullable
 * id and a nullable local id, and makes it parcelable. The two Integer ids go through writeValue
 * and readValue so that null survives the round trip, while the primitive fields are written
 * directly. writeToParcel and the Parcel constructor must keep the same eight-field sequence, and
 * CREATOR rebuilds instances from it.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class Educations implements Parcelable {
    /**
     * Integer rather than int, so it can be null; it starts null.
     */
    private Integer id;
    private String school_title;
    private long begin_time;
    private long end_time;
    private String profession_title;
    private int degree_id;
    private String degree_title;
    /**
     * Also a nullable Integer, held apart from id and starting null.
     */
    private Integer local_id;


    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setSchool_title(String school_title) {
        this.school_title = school_title;
    }

    public String getSchool_title() {
        return school_title;
    }

    public void setProfession_title(String profession_title) {
        this.profession_title = profession_title;
    }

    public String getProfession_title() {
        return profession_title;
    }

    public void setDegree_id(int degree_id) {
        this.degree_id = degree_id;
    }

    public int getDegree_id() {
        return degree_id;
    }

    public void setDegree_title(String degree_title) {
        this.degree_title = degree_title;
    }

    public String getDegree_title() {
        return degree_title;
    }

    public void setLocal_id(Integer local_id) {
        this.local_id = local_id;
    }

    public Integer getLocal_id() {
        return local_id;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null id reads back as null, and a
        // value such as 12 reads back as the Integer 12.
        dest.writeValue(this.id);
        dest.writeString(this.school_title);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
        dest.writeString(this.profession_title);
        dest.writeInt(this.degree_id);
        dest.writeString(this.degree_title);
        dest.writeValue(this.local_id);
    }

    public Educations() {
    }

    protected Educations(Parcel in) {
        // The cast is needed because readValue returns Object; it yields null when null was
        // written.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.school_title = in.readString();
        begin_time = in.readLong();
        end_time = in.readLong();
        this.profession_title = in.readString();
        this.degree_id = in.readInt();
        this.degree_title = in.readString();
        // Read last, matching the last write in writeToParcel.
        this.local_id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Educations> CREATOR = new Parcelable.Creator<Educations>() {
        @Override
        public Educations createFromParcel(Parcel source) {
            return new Educations(source);
        }

        @Override
        public Educations[] newArray(int size) {
            return new Educations[size];
        }
    };
}
