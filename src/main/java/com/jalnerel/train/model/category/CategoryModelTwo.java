/*
 * A second-level category that adds two lists of SendTemplateItemModel templates and three integer
 * settings to the base category fields. Its parcel layout is the base block, then demand_model,
 * then service_model, then service_type, pay_type and price_fixed. The writer and the protected
 * constructor must keep this exact order.
 */
package com.jalnerel.train.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.needs.SendTemplateItemModel;

import java.util.ArrayList;

public class CategoryModelTwo extends BaseCategoryModel implements Parcelable {
    public int service_type;
    public int pay_type;
    public int price_fixed;

    public ArrayList<SendTemplateItemModel> demand_model;
    public ArrayList<SendTemplateItemModel> service_model;

    public CategoryModelTwo() {
    }

    @Override
    public String toString() {
        return "CategoryModelTwo{" +
                "demand_model=" + demand_model +
                ", service_model=" + service_model +
                ", service_type=" + service_type +
                ", pay_type=" + pay_type +
                ", price_fixed=" + price_fixed +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Appending after super keeps the base block at the front, which lets CategoryModelOne
        // read its subs list through this class's CREATOR.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(demand_model);
        dest.writeTypedList(service_model);
        // The three ints come after both lists. If only one side moved them before the lists, the
        // reader would take list lengths from the wrong slots.
        dest.writeInt(service_type);
        dest.writeInt(pay_type);
        dest.writeInt(price_fixed);
    }

    protected CategoryModelTwo(Parcel in) {
        super(in);
        demand_model = in.createTypedArrayList(SendTemplateItemModel.CREATOR);
        service_model = in.createTypedArrayList(SendTemplateItemModel.CREATOR);
        service_type = in.readInt();
        pay_type = in.readInt();
        price_fixed = in.readInt();
    }

    /**
     * Declared in this class so that typed-list reads of CategoryModelTwo rebuild the subclass
     * with all its fields, instead of going through the base CREATOR.
     */
    public static final Creator<CategoryModelTwo> CREATOR = new Creator<CategoryModelTwo>() {
        @Override
        public CategoryModelTwo createFromParcel(Parcel source) {
            return new CategoryModelTwo(source);
        }

        @Override
        public CategoryModelTwo[] newArray(int size) {
            return new CategoryModelTwo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
