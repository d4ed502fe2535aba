/*
 * Holds one education entry and makes it parcelable: school, profession, degree id and title, plus
 * begin and end times as long values. writeToParcel and the Parcel constructor handle the six
 * fields in one shared sequence, and CREATOR rebuilds instances from that sequence.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class EducationBean implements Parcelable {

    public String school_title;
    public long begin_time;
    public long end_time;
    public String profession_title;
    public int degree_id;
    public String degree_title;

    /**
     * Numeric fields are printed in single quotes like the strings, so a degree_id of 3 appears as
     * degree_id='3'.
     */
    @Override
    public String toString() {
        return "EducationBean{" +
                "school_title='" + school_title + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", profession_title='" + profession_title + '\'' +
                ", degree_id='" + degree_id + '\'' +
                ", degree_title='" + degree_title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor. The two times are
     * primitive longs, so they can never be null and default to 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.school_title);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
        dest.writeString(this.profession_title);
        dest.writeInt(this.degree_id);
        dest.writeString(this.degree_title);
    }

    public EducationBean() {
    }

    protected EducationBean(Parcel in) {
        this.school_title = in.readString();
        begin_time = in.readLong();
        end_time = in.readLong();
        this.profession_title = in.readString();
        this.degree_id = in.readInt();
        this.degree_title = in.readString();
    }

    public static final Parcelable.Creator<EducationBean> CREATOR = new Parcelable.Creator<EducationBean>() {
        @Override
        public EducationBean createFromParcel(Parcel source) {
            return new EducationBean(source);
        }

        @Override
        public EducationBean[] newArray(int size) {
            return new EducationBean[size];
        }
    };
}
