/*
 * Describes a user's grade within a job type: the type's id and title, and the grade's id, title,
 * number and thumbnail. Unlike the other beans here, the fields are private and reached through
 * plain getters and setters that do no checking. writeToParcel alternates int and string slots,
 * and the Parcel constructor reads the same pattern back through CREATOR. There is no toString
 * override.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGrade implements Parcelable {

    private int job_type_id;
    private String job_type_title;
    private int grade_id;
    private String grade_title;
    private int grade_number;
    private String grade_thumbnail;

    public int getJob_type_id() {
        return job_type_id;
    }

    public void setJob_type_id(int job_type_id) {
        this.job_type_id = job_type_id;
    }

    public String getJob_type_title() {
        return job_type_title;
    }

    public void setJob_type_title(String job_type_title) {
        this.job_type_title = job_type_title;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_title() {
        return grade_title;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public int getGrade_number() {
        return grade_number;
    }

    public void setGrade_number(int grade_number) {
        this.grade_number = grade_number;
    }

    public String getGrade_thumbnail() {
        return grade_thumbnail;
    }

    public void setGrade_thumbnail(String grade_thumbnail) {
        this.grade_thumbnail = grade_thumbnail;
    }

    @Override
    public int describeContents() {
        // Zero: the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, String, int, String, int, String; the constructor must mirror it,
        // since reading a string slot as an int or the reverse misaligns every following field.
        dest.writeInt(this.job_type_id);
        dest.writeString(this.job_type_title);
        dest.writeInt(this.grade_id);
        dest.writeString(this.grade_title);
        dest.writeInt(this.grade_number);
        dest.writeString(this.grade_thumbnail);
    }

    public UserGrade() {
    }

    /**
     * Assigns the private fields directly rather than through the setters.
     */
    protected UserGrade(Parcel in) {
        this.job_type_id = in.readInt();
        this.job_type_title = in.readString();
        this.grade_id = in.readInt();
        this.grade_title = in.readString();
        this.grade_number = in.readInt();
        this.grade_thumbnail = in.readString();
    }

    /**
     * Static field the framework looks up by name to recreate UserGrade objects from a Parcel.
     */
    public static final Parcelable.Creator<UserGrade> CREATOR = new Parcelable.Creator<UserGrade>() {
        @Override
        public UserGrade createFromParcel(Parcel source) {
            return new UserGrade(source);
        }

        @Override
        public UserGrade[] newArray(int size) {
            return new UserGrade[size];
        }
    };
}
