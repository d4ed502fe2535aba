/*
 * Named list of ItemBaseDataBean rows plus a readonly int, passed as a Parcelable and nested
 * inside CalculateDataModel.
 */
package com.jalnerel.train.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;

import java.util.List;

public class CalculateBaseData implements Parcelable {
  /**
   * Starts as an empty Guava list, so a new object can be filled without a null check.
   */
  public List<ItemBaseDataBean> list= Lists.newArrayList();

  public String name;
  public int readonly;

  @Override
  public String toString() {
    return "CalculateResultDetailsResult{" +
            "name='" + name + '\'' +
            ", readonly=" + readonly +
            ", list=" + list +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeInt(this.readonly);
    // A null list is written as absent and read back as null, not as an empty list.
    dest.writeTypedList(this.list);
  }

  public CalculateBaseData() {
  }

  protected CalculateBaseData(Parcel in) {
    this.name = in.readString();
    this.readonly = in.readInt();
    // Relies on ItemBaseDataBean.CREATOR, and reads the list last, after name and readonly, as it
    // was written.
    this.list = in.createTypedArrayList(ItemBaseDataBean.CREATOR);
  }

  public static final Parcelable.Creator<CalculateBaseData> CREATOR = new Parcelable.Creator<CalculateBaseData>() {
    @Override
    public CalculateBaseData createFromParcel(Parcel source) {
      return new CalculateBaseData(source);
    }

    @Override
    public CalculateBaseData[] newArray(int size) {
      return new CalculateBaseData[size];
    }
  };
}
