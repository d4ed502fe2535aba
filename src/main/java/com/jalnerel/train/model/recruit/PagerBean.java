/*
 * Holds paging counters as public ints and copies them through an Android Parcel: page size, page
 * count, total, current page and offset. writeToParcel and the Parcel constructor both use the
 * order page_size, page_total, total, page, offset. All five are ints, so a mismatch would not
 * fail; it would shift values into the wrong fields.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class PagerBean implements Parcelable {
    public int page_size;
    public int page_total;
    public int total;
    public int page;
    public int offset;

    @Override
    public String toString() {
        // The labels are camel case (pageSize, pageTotal) even though the fields use underscores.
        return "PagerBean{" +
                "pageSize=" + page_size +
                ", pageTotal=" + page_total +
                ", total=" + total +
                ", page=" + page +
                ", offset=" + offset +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page_size);
        dest.writeInt(this.page_total);
        dest.writeInt(this.total);
        dest.writeInt(this.page);
        dest.writeInt(this.offset);
    }

    public PagerBean() {
    }

    protected PagerBean(Parcel in) {
        this.page_size = in.readInt();
        this.page_total = in.readInt();
        this.total = in.readInt();
        this.page = in.readInt();
        this.offset = in.readInt();
    }

    public static final Parcelable.Creator<PagerBean> CREATOR = new Parcelable.Creator<PagerBean>() {
        @Override
        public PagerBean createFromParcel(Parcel source) {
            return new PagerBean(source);
        }

        @Override
        public PagerBean[] newArray(int size) {
            return new PagerBean[size];
        }
    };
}
