/*
 * Holds one work experience entry and makes it parcelable: company, job title, and begin and end
 * times as longs. writeToParcel and the Parcel constructor share one four-field sequence, and
 * CREATOR rebuilds instances from it.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class ExperienceBean implements Parcelable {

    public String company;
    public String job_title;
    public long begin_time;
    public long end_time;

    /**
     * The times print in single quotes, so a begin_time of 0 appears as begin_time='0'.
     */
    @Override
    public String toString() {
        return "ExperienceBean{" +
                "company='" + company + '\'' +
                ", job_title='" + job_title + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", end_time='" + end_time + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go first, then the two longs. The Parcel constructor reads in this order, so any
     * change must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.company);
        dest.writeString(this.job_title);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
    }

    public ExperienceBean() {
    }

    protected ExperienceBean(Parcel in) {
        this.company = in.readString();
        this.job_title = in.readString();
        begin_time = in.readLong();
        end_time = in.readLong();
    }

    public static final Parcelable.Creator<ExperienceBean> CREATOR = new Parcelable.Creator<ExperienceBean>() {
        @Override
        public ExperienceBean createFromParcel(Parcel source) {
            return new ExperienceBean(source);
        }

        @Override
        public ExperienceBean[] newArray(int size) {
            return new ExperienceBean[size];
        }
    };
}
