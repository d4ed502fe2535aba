/*
 * Holds an id-and-name pair, an int selection flag and an optional nested list of the same type,
 * so instances can form a tree that passes between Android components in a Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order: id, name, selected, then
 * job_titles. The nested list is written and rebuilt by calling back into this class through
 * CREATOR for each child.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IdAndNameData implements Parcelable {
    public int id;
    public String name;
    private int selected;


    /**
     * Children of the same type, and each child can carry its own list, so parceling and toString
     * recurse through every level.
     */
    public ArrayList<IdAndNameData> job_titles;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

    public void setJob_titles(ArrayList<IdAndNameData> job_titles) {
        this.job_titles = job_titles;
    }

    public ArrayList<IdAndNameData> getJob_titles() {
        return job_titles;
    }

    @Override
    public String toString() {
        return "IdAndNameData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", selected=" + selected +
                ", job_titles=" + job_titles +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.selected);
        // A null list is written as a -1 length marker, which createTypedArrayList turns back into
        // null rather than an empty list.
        dest.writeTypedList(this.job_titles);
    }

    public IdAndNameData() {
    }

    protected IdAndNameData(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.selected = in.readInt();
        this.job_titles = in.createTypedArrayList(IdAndNameData.CREATOR);
    }

    public static final Parcelable.Creator<IdAndNameData> CREATOR = new Parcelable.Creator<IdAndNameData>() {
        @Override
        public IdAndNameData createFromParcel(Parcel source) {
            return new IdAndNameData(source);
        }

        @Override
        public IdAndNameData[] newArray(int size) {
            return new IdAndNameData[size];
        }
    };


}
