/*
 * Holds one work experience entry behind getters and setters and makes it parcelable. Alongside
 * company, job title and long begin and end times, it has a nullable id and a nullable local id.
 * The two Integer ids use writeValue and readValue so null survives the round trip. The six values
 * keep one shared order between writeToParcel and the Parcel constructor.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class Experiences implements Parcelable {
    /**
     * Integer, not int, so it may be null; it is null until set.
     */
    private Integer id;
    private String company;
    private String job_title;
    private long begin_time;
    private long end_time;
    private Integer local_id;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_title() {
        return job_title;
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
        // writeValue adds a type tag ahead of the value, which lets a null id be written and then
        // read back as null.
        dest.writeValue(this.id);
        dest.writeString(this.company);
        dest.writeString(this.job_title);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
        dest.writeValue(this.local_id);
    }

    public Experiences() {
    }

    protected Experiences(Parcel in) {
        // The cast is needed because readValue returns Object; a written 7 comes back as the
        // Integer 7, and a written null as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.company = in.readString();
        this.job_title = in.readString();
        begin_time = in.readLong();
        end_time = in.readLong();
        // Read last, matching the last write in writeToParcel.
        this.local_id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Experiences> CREATOR = new Parcelable.Creator<Experiences>() {
        @Override
        public Experiences createFromParcel(Parcel source) {
            return new Experiences(source);
        }

        @Override
        public Experiences[] newArray(int size) {
            return new Experiences[size];
        }
    };
}
