/*
 * A company record passed between screens as a Parcelable, carrying a list of pictures, an Address
 * and its list of RecruitItems. writeToParcel and the Parcel constructor walk the eight fields in
 * the same fixed order. The nested address is handled by Address's own parceling, and each recruit
 * item by RecruitItems.CREATOR.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A company with its pictures, address and open positions (CompanyList.company,
 * RecruitItems.company, ComDetailsDataBean.data). is_in_black 1 means the user blocked it.
 */
public class Company implements Parcelable {
    private int id;
    private String title;
    private String description;
    private String size_level_title;
    private ArrayList<String> images;
    private Address address;
    private int is_in_black;
    private ArrayList<RecruitItems> recruits;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSize_level_title() {
        return size_level_title;
    }

    public void setSize_level_title(String size_level_title) {
        this.size_level_title = size_level_title;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public int getIs_in_black() {
        return is_in_black;
    }

    public void setIs_in_black(int is_in_black) {
        this.is_in_black = is_in_black;
    }

    public ArrayList<RecruitItems> getRecruits() {
        return recruits;
    }

    public void setRecruits(ArrayList<RecruitItems> recruits) {
        this.recruits = recruits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. images is written as a string list, address
        // as a nested Parcelable with its class name, and recruits as a typed list without
        // per-item class names.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.size_level_title);
        dest.writeStringList(this.images);
        // When address is null, writeParcelable writes a null marker, and readParcelable then
        // returns null.
        dest.writeParcelable(this.address, flags);
        dest.writeInt(this.is_in_black);
        // A null recruits list is written with a length of -1, which createTypedArrayList reads
        // back as null; the same holds for a null images list.
        dest.writeTypedList(this.recruits);
    }

    public Company() {
    }

    protected Company(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.size_level_title = in.readString();
        this.images = in.createStringArrayList();
        // The class loader lets readParcelable find Address's CREATOR from the class name stored
        // in the Parcel.
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.is_in_black = in.readInt();
        // Each item is read back by RecruitItems.CREATOR, so it must match what
        // RecruitItems.writeToParcel wrote for every item.
        this.recruits = in.createTypedArrayList(RecruitItems.CREATOR);
    }

    public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
