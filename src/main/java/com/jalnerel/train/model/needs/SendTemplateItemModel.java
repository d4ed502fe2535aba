/*
 * Describes one field of a form template: an id, key, title, default value, placeholder, type,
 * extra text, show and required flags, and an optional nested Validate rule. Both classes are
 * Parcelables. The outer class writes an int, six strings, two ints, then the nested Validate. The
 * Parcel constructors read in that same order.
 */
package com.jalnerel.train.model.needs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SendTemplateItemModel implements Parcelable {

    public int id;
    public String key;
    public String title;
    /**
     * Java reserves the word default, so Gson maps the JSON key "default" onto default_ through
     * this annotation. Renaming the field leaves parsing intact; changing the annotation value
     * does not.
     */
    @SerializedName("default")
    public String default_;
    public String placeholder;
    public String type;
    public String extra;
    public int is_show;
    public int is_must;
    public Validate validate;

    @Override
    public String toString() {
        return "SendTemplateItemModel{" +
                "key='" + key + '\'' +
                ", title='" + title + '\'' +
                ", default_='" + default_ + '\'' +
                ", placeholder='" + placeholder + '\'' +
                ", type='" + type + '\'' +
                ", extra='" + extra + '\'' +
                ", is_show=" + is_show +
                ", is_must=" + is_must +
                ", validate=" + validate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.key);
        dest.writeString(this.title);
        dest.writeString(this.default_);
        dest.writeString(this.placeholder);
        dest.writeString(this.type);
        dest.writeString(this.extra);
        dest.writeInt(this.is_show);
        dest.writeInt(this.is_must);
        // writeParcelable stores the class name before the object, or a null marker when validate
        // is null. readParcelable, given Validate's class loader, reverses this and returns null
        // in the null case.
        dest.writeParcelable(this.validate, flags);
    }

    public SendTemplateItemModel() {
    }

    /**
     * Reads id, the six strings and the two flags in write order before the nested rule. Any
     * mismatch with writeToParcel shifts every later value.
     */
    protected SendTemplateItemModel(Parcel in) {
        this.id = in.readInt();
        this.key = in.readString();
        this.title = in.readString();
        this.default_ = in.readString();
        this.placeholder = in.readString();
        this.type = in.readString();
        this.extra = in.readString();
        this.is_show = in.readInt();
        this.is_must = in.readInt();
        this.validate = in.readParcelable(Validate.class.getClassLoader());
    }

    public static final Creator<SendTemplateItemModel> CREATOR = new Creator<SendTemplateItemModel>() {
        @Override
        public SendTemplateItemModel createFromParcel(Parcel source) {
            return new SendTemplateItemModel(source);
        }

        @Override
        public SendTemplateItemModel[] newArray(int size) {
            return new SendTemplateItemModel[size];
        }
    };

    /**
     * Holds one validation rule: an int time and three strings (type, rule and msg). It is
     * parcelled on its own as an int followed by the strings.
     */
    public static class Validate implements Parcelable {

        public int time;
        public String type;
        public String rule;
        public String msg;

        @Override
        public String toString() {
            return "Validate{" +
                    "time=" + time +
                    ", type='" + type + '\'' +
                    ", rule='" + rule + '\'' +
                    ", msg='" + msg + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.time);
            dest.writeString(this.type);
            dest.writeString(this.rule);
            dest.writeString(this.msg);
        }

        public Validate() {
        }

        /**
         * Reads time, type, rule and msg in the order writeToParcel wrote them.
         */
        protected Validate(Parcel in) {
            this.time = in.readInt();
            this.type = in.readString();
            this.rule = in.readString();
            this.msg = in.readString();
        }

        /**
         * readParcelable in the outer class finds this field by reflection to rebuild the nested
         * object.
         */
        public static final Parcelable.Creator<Validate> CREATOR = new Parcelable.Creator<Validate>() {
            @Override
            public Validate createFromParcel(Parcel source) {
                return new Validate(source);
            }

            @Override
            public Validate[] newArray(int size) {
                return new Validate[size];
            }
        };
    }
}
