/*
 * A first-level category: the base category fields plus a list of CategoryModelTwo children,
 * parcelled as the base block followed by a typed list.
 */
package com.jalnerel.train.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryModelOne extends BaseCategoryModel implements Parcelable
{
    public List<CategoryModelTwo> subs;

    @Override
    public String toString()
    {
        return "CategoryModelOne{" +
                "subs=" + subs +
                '}';
    }

    public CategoryModelOne()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The base fields go first so the protected constructor can hand the same Parcel to
        // super(in) before it reads subs.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.subs);
    }

    protected CategoryModelOne(Parcel in)
    {
        super(in);
        // Uses the child class's own CREATOR so each element also reads its CategoryModelTwo
        // fields. A subs list written as null comes back null, not empty.
        this.subs = in.createTypedArrayList(CategoryModelTwo.CREATOR);
    }

    public static final Parcelable.Creator<CategoryModelOne> CREATOR = new Parcelable.Creator<CategoryModelOne>()
    {
        @Override
        public CategoryModelOne createFromParcel(Parcel source)
        {
            return new CategoryModelOne(source);
        }

        @Override
        public CategoryModelOne[] newArray(int size)
        {
            return new CategoryModelOne[size];
        }
    };
}
