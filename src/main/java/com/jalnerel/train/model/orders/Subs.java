/*
 * Parcelable tree node: each Subs has an id, a pay_type, a title, a thumbnail, a list of child
 * Subs and a list of SendTemplateItemModel entries. Parceling walks the children depth-first.
 */
package com.jalnerel.train.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.needs.SendTemplateItemModel;

import java.util.ArrayList;

public class Subs implements Parcelable{
    public int id, pay_type;
    public String title, thumbnail;
    public ArrayList<Subs> subs;
    public ArrayList<SendTemplateItemModel> create_model;

    public Subs() {
    }

    protected Subs(Parcel in) {
        id = in.readInt();
        title = in.readString();
        thumbnail = in.readString();
        // Children are rebuilt with this class's own CREATOR, so each nested node reads its whole
        // record, including its own children, before the parent moves on to create_model. The
        // structure must be finite and must not contain itself.
        subs = in.createTypedArrayList(CREATOR);
        create_model = in.createTypedArrayList(SendTemplateItemModel.CREATOR);
        // pay_type is written and read last, after both lists, even though it is declared next to
        // id.
        pay_type = in.readInt();
    }

    public static final Creator<Subs> CREATOR = new Creator<Subs>() {
        @Override
        public Subs createFromParcel(Parcel in) {
            return new Subs(in);
        }

        @Override
        public Subs[] newArray(int size) {
            return new Subs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(thumbnail);
        parcel.writeTypedList(subs);
        parcel.writeTypedList(create_model);
        parcel.writeInt(pay_type);
    }
}
