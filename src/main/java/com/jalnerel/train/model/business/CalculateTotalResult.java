/*
 * Reply envelope carrying one CalculateData, which holds the detail and last models. It parcels
 * the BaseObject fields first and then the payload.
 */
package com.jalnerel.train.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

public class CalculateTotalResult extends BaseObject implements Parcelable {

  public CalculateData data;

  @Override
  public String toString() {
    return "CalculateTotalResult{" +
            "data=" + data +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Nested as a Parcelable, so CalculateData, its two models and their base groups are all
    // written here in turn. A null data is carried through as null.
    dest.writeParcelable(this.data, flags);
  }

  public CalculateTotalResult() {
  }

  protected CalculateTotalResult(Parcel in) {
    super(in);
    // Must follow super(in), matching the write order.
    this.data = in.readParcelable(CalculateData.class.getClassLoader());
  }

  public static final Parcelable.Creator<CalculateTotalResult> CREATOR = new Parcelable.Creator<CalculateTotalResult>() {
    @Override
    public CalculateTotalResult createFromParcel(Parcel source) {
      return new CalculateTotalResult(source);
    }

    @Override
    public CalculateTotalResult[] newArray(int size) {
      return new CalculateTotalResult[size];
    }
  };
}
