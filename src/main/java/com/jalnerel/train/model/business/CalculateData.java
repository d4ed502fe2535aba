/*
 * Pairs two CalculateDataModel snapshots, detail and last, and parcels them as nested Parcelables
 * in that order.
 */
package com.jalnerel.train.model.business;

import android.os.Parcel;
import android.os.Parcelable;

public class CalculateData implements Parcelable {
  public CalculateDataModel detail;
  public CalculateDataModel last;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "CalculateData{" +
            "detail=" + detail +
            ", last=" + last +
            '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable records the class name before the contents, so either field may be null and
    // comes back as null.
    dest.writeParcelable(this.detail, flags);
    dest.writeParcelable(this.last, flags);
  }

  public CalculateData() {
  }

  protected CalculateData(Parcel in) {
    // The class loader lets Parcel find CalculateDataModel.CREATOR. Reading detail before last
    // matches the write order.
    this.detail = in.readParcelable(CalculateDataModel.class.getClassLoader());
    this.last = in.readParcelable(CalculateDataModel.class.getClassLoader());
  }

  public static final Parcelable.Creator<CalculateData> CREATOR = new Parcelable.Creator<CalculateData>() {
    @Override
    public CalculateData createFromParcel(Parcel source) {
      return new CalculateData(source);
    }

    @Override
    public CalculateData[] newArray(int size) {
      return new CalculateData[size];
    }
  };
}
