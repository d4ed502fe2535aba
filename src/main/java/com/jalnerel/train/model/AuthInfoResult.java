/*
 * Models an authentication-info response: the payload pairs a list of id-and-name job types with
 * one record for the current user, which in turn holds identity photo references and a list of
 * certificate photo strings. The three nested types contain one another (entity holds the mine
 * record, which holds the photo record), and each implements Parcelable so the whole tree can be
 * written into an Android Parcel and rebuilt from it. Each Parcel constructor must read its fields
 * in exactly the order the matching writeToParcel writes them.
 */
package com.jalnerel.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.google.common.collect.Lists;

import java.util.List;

public class AuthInfoResult extends BaseObject {
    /**
     * Stays null until assigned, and toString then prints null for it.
     */
    public AuthInfoEntity data;

    @Override
    public String toString() {
        return "AuthInfoResult{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so instances can be built and unparceled without an enclosing AuthInfoResult.
     */
    public static class AuthInfoEntity implements Parcelable {
        /**
         * Starts as an empty list so code can iterate it before anything is assigned; after
         * unparceling it holds whatever createTypedArrayList rebuilt instead.
         */
        public List<IdAndNameData> job_types = Lists.newArrayList();
        /**
         * May be null; writeParcelable and readParcelable carry a null through the Parcel and back
         * unchanged.
         */
        public AuthInfoMineBean mine;

        @Override
        public String toString() {
            return "AuthInfoEntity{" +
                    "job_types=" + job_types +
                    ", mine=" + mine +
                    '}';
        }

        public AuthInfoEntity() {
        }

        /**
         * Reads the list first and then the mine record, mirroring writeToParcel; swapping these
         * reads would misread every later byte.
         */
        protected AuthInfoEntity(Parcel in) {
            this.job_types = in.createTypedArrayList(IdAndNameData.CREATOR);
            // The class loader of AuthInfoMineBean lets the Parcel find that class and its CREATOR
            // when rebuilding the nested record.
            this.mine = in.readParcelable(AuthInfoMineBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes each IdAndNameData through its own writeToParcel, which pairs
            // with createTypedArrayList and IdAndNameData.CREATOR on the read side.
            dest.writeTypedList(this.job_types);
            dest.writeParcelable(this.mine, flags);
        }

        /**
         * Android looks up a public static field named CREATOR to rebuild this type from a Parcel,
         * so the name and modifiers must stay as they are.
         */
        public static final Creator<AuthInfoEntity> CREATOR = new Creator<AuthInfoEntity>() {
            @Override
            public AuthInfoEntity createFromParcel(Parcel source) {
                return new AuthInfoEntity(source);
            }

            @Override
            public AuthInfoEntity[] newArray(int size) {
                return new AuthInfoEntity[size];
            }
        };
    }

    public static class AuthInfoMineBean implements Parcelable {
        public String status;
        /**
         * Defaults to -1 rather than 0, so an unset status can be told apart from a real status of
         * 0.
         */
        public int auth_status = -1;
        public String remark;
        public String real_name;
        public String id_code;
        public int job_type;
        public int job_title;
        public String seniority;
        public AuthInfoIdPhotoBean id_photos;
        public List<String> cert_photos;

        public AuthInfoMineBean() {
        }

        /**
         * Reads ten values in the same order and with the same types that writeToParcel writes
         * them: status, auth_status, remark, real_name, id_code, job_type, job_title, seniority,
         * id_photos, cert_photos. Adding a field means adding it at the same position in both
         * methods.
         */
        protected AuthInfoMineBean(Parcel in) {
            this.status = in.readString();
            this.auth_status = in.readInt();
            this.remark = in.readString();
            this.real_name = in.readString();
            this.id_code = in.readString();
            this.job_type = in.readInt();
            this.job_title = in.readInt();
            this.seniority = in.readString();
            // The photo record is nested through its own Parcelable code and may come back null if
            // null was written.
            this.id_photos = in.readParcelable(AuthInfoIdPhotoBean.class.getClassLoader());
            // createStringArrayList pairs with writeStringList below and yields a new ArrayList of
            // the strings.
            this.cert_photos = in.createStringArrayList();
        }

        @Override
        public String toString() {
            return "AuthInfoMineBean{" +
                    "status='" + status + '\'' +
                    ", remark='" + remark + '\'' +
                    ", real_name='" + real_name + '\'' +
                    ", id_code='" + id_code + '\'' +
                    ", job_type='" + job_type + '\'' +
                    ", job_title='" + job_title + '\'' +
                    ", seniority='" + seniority + '\'' +
                    ", id_photos=" + id_photos +
                    ", cert_photos=" + cert_photos +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the contract the Parcel constructor above depends on.
            dest.writeString(this.status);
            dest.writeInt(this.auth_status);
            dest.writeString(this.remark);
            dest.writeString(this.real_name);
            dest.writeString(this.id_code);
            dest.writeInt(this.job_type);
            dest.writeInt(this.job_title);
            dest.writeString(this.seniority);
            dest.writeParcelable(this.id_photos, flags);
            dest.writeStringList(this.cert_photos);
        }

        public static final Creator<AuthInfoMineBean> CREATOR = new Creator<AuthInfoMineBean>() {
            @Override
            public AuthInfoMineBean createFromParcel(Parcel source) {
                return new AuthInfoMineBean(source);
            }

            @Override
            public AuthInfoMineBean[] newArray(int size) {
                return new AuthInfoMineBean[size];
            }
        };
    }

    /**
     * Holds three string references, one each for the front of the card, the back of the card, and
     * the head image.
     */
    public static class AuthInfoIdPhotoBean implements Parcelable {
        public String card_front;
        public String card_back;
        public String head;

        @Override
        public String toString() {
            return "AuthInfoIdPhotoBean{" +
                    "card_front='" + card_front + '\'' +
                    ", card_back='" + card_back + '\'' +
                    ", head='" + head + '\'' +
                    '}';
        }

        public AuthInfoIdPhotoBean() {
        }

        /**
         * The three strings are read back in the order card_front, card_back, head, matching
         * writeToParcel.
         */
        protected AuthInfoIdPhotoBean(Parcel in) {
            this.card_front = in.readString();
            this.card_back = in.readString();
            this.head = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.card_front);
            dest.writeString(this.card_back);
            dest.writeString(this.head);
        }

        public static final Creator<AuthInfoIdPhotoBean> CREATOR = new Creator<AuthInfoIdPhotoBean>() {
            @Override
            public AuthInfoIdPhotoBean createFromParcel(Parcel source) {
                return new AuthInfoIdPhotoBean(source);
            }

            @Override
            public AuthInfoIdPhotoBean[] newArray(int size) {
                return new AuthInfoIdPhotoBean[size];
            }
        };
    }
}
