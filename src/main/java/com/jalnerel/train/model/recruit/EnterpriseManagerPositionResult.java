/*
 * Extends BaseObject with a page of positions, a PagerBean plus a list of PositionBean, and makes
 * the whole structure parcelable. The outer result writes inherited BaseObject state first, then
 * the nested ManagerPositionBean as a Parcelable. That bean in turn writes the pager and then the
 * typed list. Each level's Parcel constructor reads back in the same order, and each level has its
 * own CREATOR.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

import java.util.List;

public class EnterpriseManagerPositionResult extends BaseObject {

    public ManagerPositionBean data;

    @Override
    public String toString() {
        return "ManagerPositionBean{" +
                "data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass goes first, matching super(in) as the first step of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        // Null data is allowed and reads back as null through readParcelable.
        dest.writeParcelable(this.data, flags);
    }

    public EnterpriseManagerPositionResult() {
    }

    protected EnterpriseManagerPositionResult(Parcel in) {
        super(in);
        // The class loader of ManagerPositionBean lets readParcelable find the nested class named
        // in the parcel.
        this.data = in.readParcelable(ManagerPositionBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EnterpriseManagerPositionResult> CREATOR = new Parcelable.Creator<EnterpriseManagerPositionResult>() {
        @Override
        public EnterpriseManagerPositionResult createFromParcel(Parcel source) {
            return new EnterpriseManagerPositionResult(source);
        }

        @Override
        public EnterpriseManagerPositionResult[] newArray(int size) {
            return new EnterpriseManagerPositionResult[size];
        }
    };

    /**
     * A static nested class, so it can be created and parceled without an outer result instance.
     */
    public static class ManagerPositionBean implements Parcelable {

        public PagerBean pager;

        public List<PositionBean> list;

        @Override
        public String toString() {
            return "ManagerPositionBean{" +
                    "pager=" + pager +
                    "list=" + list +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.pager, flags);
            // writeTypedList writes each PositionBean without its class name, so
            // createTypedArrayList must be given PositionBean.CREATOR to read it back. A null list
            // comes back null.
            dest.writeTypedList(this.list);
        }

        public ManagerPositionBean() {
        }

        protected ManagerPositionBean(Parcel in) {
            this.pager = in.readParcelable(PagerBean.class.getClassLoader());
            this.list = in.createTypedArrayList(PositionBean.CREATOR);
        }

        public static final Parcelable.Creator<ManagerPositionBean> CREATOR = new Parcelable.Creator<ManagerPositionBean>() {
            @Override
            public ManagerPositionBean createFromParcel(Parcel source) {
                return new ManagerPositionBean(source);
            }

            @Override
            public ManagerPositionBean[] newArray(int size) {
                return new ManagerPositionBean[size];
            }
        };
    }


}
