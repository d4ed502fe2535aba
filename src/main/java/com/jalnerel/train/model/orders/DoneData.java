/*
 * Describes one finished order: id, status, update time as a long and a string, a Subs category,
 * two Comment entries and two LoginPersonalData users. The parcel holds two ints, a long and a
 * string, then five nested Parcelables. The constructor reads them in written order, which differs
 * from field order.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;

public class DoneData implements Parcelable {

    public int id;
    public int status;
    public long updated_at;
    public String updated_at_alias;
    public Subs category;
    public Comment my_comment;
    public Comment ta_comment;
    public LoginPersonalData service_user;
    public LoginPersonalData demand_user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeLong(this.updated_at);
        dest.writeString(this.updated_at_alias);
        dest.writeParcelable(this.my_comment, flags);
        dest.writeParcelable(this.ta_comment, flags);
        dest.writeParcelable(this.service_user, flags);
        dest.writeParcelable(this.demand_user, flags);
        // category is declared before the comments but written last. The constructor also reads it
        // last, so both sides must share the written order, not the declaration order.
        dest.writeParcelable(this.category, flags);
    }

    public DoneData() {
    }

    /**
     * Each nested read passes the class loader of its declared type so readParcelable can resolve
     * the stored class name. Any nested object written as null comes back null.
     */
    protected DoneData(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.updated_at = in.readLong();
        this.updated_at_alias = in.readString();
        this.my_comment = in.readParcelable(Comment.class.getClassLoader());
        this.ta_comment = in.readParcelable(Comment.class.getClassLoader());
        this.service_user = in.readParcelable(LoginPersonalData.class.getClassLoader());
        this.demand_user = in.readParcelable(LoginPersonalData.class.getClassLoader());
        this.category = in.readParcelable(Subs.class.getClassLoader());
    }

    public static final Parcelable.Creator<DoneData> CREATOR = new Parcelable.Creator<DoneData>() {
        @Override
        public DoneData createFromParcel(Parcel source) {
            return new DoneData(source);
        }

        @Override
        public DoneData[] newArray(int size) {
            return new DoneData[size];
        }
    };
}
