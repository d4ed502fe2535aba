/*
 * One row of a results-detail list: a year and month with title, value and text strings. The
 * Parcel constructor reads the five fields back in the exact order writeToParcel writes them, two
 * ints and then three strings.
 */
package com.jalnerel.train.model.business;

import android.os.Parcel;
import android.os.Parcelable;

public class CalculateResultDetailsItemBean implements Parcelable {
    public int year;
    public int month;
    public String title;
    /**
     * value is a String, not a number, so it is parcelled and printed exactly as given.
     */
    public String value;
    public String text;

    @Override
    public String toString() {
        return "CalculateResultDetailsItemBean{" +
                "year=" + year +
                ", month=" + month +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering any write without changing the constructor makes later fields read the wrong
        // slot. For example, swapping title and value would put each string into the other field.
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.text);
    }

    public CalculateResultDetailsItemBean() {
    }

    protected CalculateResultDetailsItemBean(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.title = in.readString();
        this.value = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<CalculateResultDetailsItemBean> CREATOR = new Parcelable.Creator<CalculateResultDetailsItemBean>() {
        @Override
        public CalculateResultDetailsItemBean createFromParcel(Parcel source) {
            return new CalculateResultDetailsItemBean(source);
        }

        @Override
        public CalculateResultDetailsItemBean[] newArray(int size) {
            return new CalculateResultDetailsItemBean[size];
        }
    };
}
