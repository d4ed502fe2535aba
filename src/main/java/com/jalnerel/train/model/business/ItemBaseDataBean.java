/*
 * One row of a CalculateBaseData group: key, name, text, value and color strings plus an int
 * format. The Parcel constructor reads them back in the same sequence writeToParcel writes them,
 * with the int format in the fifth slot.
 */
package com.jalnerel.train.model.business;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemBaseDataBean implements Parcelable {
  public String key;
  public String name;
  public String text;
  public String value;
  public int format;
  public String color;

  @Override
  public String toString() {
    return "ItemBaseDataBean{" +
            "key='" + key + '\'' +
            ", name='" + name + '\'' +
            ", text='" + text + '\'' +
            ", value=" + value +
            ", format=" + format +
            ", color=" + color +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.key);
    dest.writeString(this.name);
    dest.writeString(this.text);
    dest.writeString(this.value);
    // format sits between value and color in the stream. Moving it on one side only would shift
    // the reads of both format and color.
    dest.writeInt(this.format);
    dest.writeString(this.color);
  }

  public ItemBaseDataBean() {
  }

  protected ItemBaseDataBean(Parcel in) {
    this.key = in.readString();
    this.name = in.readString();
    this.text = in.readString();
    this.value = in.readString();
    this.format = in.readInt();
    this.color = in.readString();
  }

  /**
   * CalculateBaseData rebuilds its list through this CREATOR via createTypedArrayList.
   */
  public static final Parcelable.Creator<ItemBaseDataBean> CREATOR = new Parcelable.Creator<ItemBaseDataBean>() {
    @Override
    public ItemBaseDataBean createFromParcel(Parcel source) {
      return new ItemBaseDataBean(source);
    }

    @Override
    public ItemBaseDataBean[] newArray(int size) {
      return new ItemBaseDataBean[size];
    }
  };
}
