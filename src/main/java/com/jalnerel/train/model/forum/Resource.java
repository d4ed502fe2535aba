package com.jalnerel.train.model.forum;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media attachment of a post or reply. type is 1 picture, 2 voice or 3 video; url is the
 * uploaded file, path the local one; attr1 is a voice's length in seconds or a video's cover
 * picture.
 */
public class Resource implements Parcelable {
    private int type;
    private String url;
    private String path;
    private String attr1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.path);
        dest.writeString(this.attr1);
    }

    public Resource() {
    }

    protected Resource(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.path = in.readString();
        this.attr1 = in.readString();
    }

    public static final Parcelable.Creator<Resource> CREATOR = new Parcelable.Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel source) {
            return new Resource(source);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };
}
