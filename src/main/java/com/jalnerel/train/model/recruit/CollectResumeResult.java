/*
 * Extends BaseObject with a list of resume summaries and makes the whole result parcelable.
 * Inherited BaseObject state is written and read first, then the list as a typed list of
 * CollectResumeBean.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

import java.util.List;

public class CollectResumeResult extends BaseObject {
    public List<CollectResumeBean> data;

    @Override
    public String toString() {
        return "CollectResumeResult{" +
                "data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, and the Parcel constructor calls super(in) first for the
        // same reason, which keeps both sides aligned.
        super.writeToParcel(dest, flags);
        // A null list is written as a marker and comes back null from createTypedArrayList; an
        // empty list comes back empty.
        dest.writeTypedList(this.data);
    }

    public CollectResumeResult() {
    }

    protected CollectResumeResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(CollectResumeBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CollectResumeResult> CREATOR = new Parcelable.Creator<CollectResumeResult>() {
        @Override
        public CollectResumeResult createFromParcel(Parcel source) {
            return new CollectResumeResult(source);
        }

        @Override
        public CollectResumeResult[] newArray(int size) {
            return new CollectResumeResult[size];
        }
    };
}
