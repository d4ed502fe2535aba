/*
 * Record keyed by id, organization_id, year and month, with two CalculateBaseData groups, result
 * and base, on top of the BaseObject status fields. Parcelling extends the base layout: super's
 * four fields come first, then this class's four ints, then the two nested groups.
 */
package com.jalnerel.train.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;

public class CalculateDataModel extends BaseObject implements Parcelable {

  public int id;
  public int organization_id;
  public int year;
  public int month;
  public CalculateBaseData result;
  public CalculateBaseData base;

  @Override
  public String toString() {
    return "CalculateDataModel{" +
            "id=" + id +
            ", organization_id=" + organization_id +
            ", year=" + year +
            ", month=" + month +
            ", result=" + result +
            ", base=" + base +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writing the inherited fields first matches super(in) in the Parcel constructor. Dropping
    // either call would shift every later read.
    super.writeToParcel(dest, flags);
    dest.writeInt(this.id);
    dest.writeInt(this.organization_id);
    dest.writeInt(this.year);
    dest.writeInt(this.month);
    // Each group is written with its class name, so a null result or base is carried through as
    // null.
    dest.writeParcelable(this.result, flags);
    dest.writeParcelable(this.base, flags);
  }

  public CalculateDataModel() {
  }

  protected CalculateDataModel(Parcel in) {
    super(in);
    this.id = in.readInt();
    this.organization_id = in.readInt();
    this.year = in.readInt();
    this.month = in.readInt();
    this.result = in.readParcelable(CalculateBaseData.class.getClassLoader());
    this.base = in.readParcelable(CalculateBaseData.class.getClassLoader());
  }

  public static final Creator<CalculateDataModel> CREATOR = new Creator<CalculateDataModel>() {
    @Override
    public CalculateDataModel createFromParcel(Parcel source) {
      return new CalculateDataModel(source);
    }

    @Override
    public CalculateDataModel[] newArray(int size) {
      return new CalculateDataModel[size];
    }
  };
}
