/*
 * Paging metadata attached to a result list: current page, page size, page count, total items and
 * starting offset, parcelled as five ints in a fixed order.
 */
package com.jalnerel.train.model.enterprise_recruit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分页信息
 */

public class Pager implements Parcelable {
    /**
     * Values are taken as given; nothing here checks that page, page_size and offset agree or that
     * page_total covers total.
     */
    public int page;   // 当前第几页
    public int page_size;   //每页条数
    public int page_total;  //总页数
    public int total; //总数
    public int offset; //从第几条开始


    @Override
    public String toString() {
        return "Pager{" + "page=" + page + ", page_size=" + page_size + ", page_total=" + page_total + ", total=" + total + ", offset=" + offset + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page);
        dest.writeInt(this.page_size);
        dest.writeInt(this.page_total);
        dest.writeInt(this.total);
        dest.writeInt(this.offset);
    }

    public Pager() {
    }

    /**
     * Reads the five ints in the exact order writeToParcel wrote them; swapping two lines would
     * silently exchange their values because all five are ints.
     */
    protected Pager(Parcel in) {
        this.page = in.readInt();
        this.page_size = in.readInt();
        this.page_total = in.readInt();
        this.total = in.readInt();
        this.offset = in.readInt();
    }

    public static final Creator<Pager> CREATOR = new Creator<Pager>() {
        @Override
        public Pager createFromParcel(Parcel source) {
            return new Pager(source);
        }

        @Override
        public Pager[] newArray(int size) {
            return new Pager[size];
        }
    };
}
