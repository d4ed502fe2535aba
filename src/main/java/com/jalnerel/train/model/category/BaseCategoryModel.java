/*
 * Holds one category record (id, parent id pid, title, thumbnail and two model ids) and moves it
 * through an Android Parcel. writeToParcel writes four ints and two strings in a fixed order, and
 * the protected constructor reads them back in that same order. CategoryModelOne and
 * CategoryModelTwo extend this layout by calling super first on both the write and the read side,
 * so any field added here also shifts where their data sits.
 */
package com.jalnerel.train.model.category;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCategoryModel implements Parcelable
{
    public int id;
    public int pid;
    public String title;
    public String thumbnail;
    public int demand_model_id;
    public int service_model_id;

    @Override
    public String toString()
    {
        return "BaseCategoryModel{" +
                "id=" + id +
                ", pid=" + pid +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", demand_model_id=" + demand_model_id +
                ", service_model_id=" + service_model_id +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A Parcel has no field names, so position is all that matters. The order id, pid, title,
        // thumbnail, demand_model_id, service_model_id must match the reads in the protected
        // constructor.
        dest.writeInt(this.id);
        dest.writeInt(this.pid);
        dest.writeString(this.title);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.demand_model_id);
        dest.writeInt(this.service_model_id);
    }

    /**
     * The empty constructor leaves every int at 0 and both strings null, for code that fills the
     * public fields directly.
     */
    public BaseCategoryModel()
    {
    }

    protected BaseCategoryModel(Parcel in)
    {
        this.id = in.readInt();
        this.pid = in.readInt();
        this.title = in.readString();
        this.thumbnail = in.readString();
        this.demand_model_id = in.readInt();
        this.service_model_id = in.readInt();

    }

    /**
     * Rebuilds a plain BaseCategoryModel. Reading a subclass parcel through this creator would
     * stop after the six base fields and leave the subclass data unread.
     */
    public static final Parcelable.Creator<BaseCategoryModel> CREATOR = new Parcelable.Creator<BaseCategoryModel>()
    {
        @Override
        public BaseCategoryModel createFromParcel(Parcel source)
        {
            return new BaseCategoryModel(source);
        }

        @Override
        public BaseCategoryModel[] newArray(int size)
        {
            return new BaseCategoryModel[size];
        }
    };
}
