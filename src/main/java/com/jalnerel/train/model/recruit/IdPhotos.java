/*
 * Carries three image strings (the front and back of a card, and a head image) and flattens them
 * into an Android Parcel. The Parcel constructor reads the strings back in the same order
 * writeToParcel writes them: card_front, card_back, head. All three are strings, so reordering
 * only one side would swap values without any error.
 */
package com.jalnerel.train.model.recruit;

import android.os.Parcel;
import android.os.Parcelable;

public class IdPhotos implements Parcelable {
    private String card_front;
    private String card_back;
    private String head;

    public String getCard_front() {
        return card_front;
    }

    public void setCard_front(String card_front) {
        this.card_front = card_front;
    }

    public String getCard_back() {
        return card_back;
    }

    public void setCard_back(String card_back) {
        this.card_back = card_back;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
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

    public IdPhotos() {
    }

    protected IdPhotos(Parcel in) {
        this.card_front = in.readString();
        this.card_back = in.readString();
        this.head = in.readString();
    }

    /**
     * Lets Parcel.readParcelable and the typed-list readers rebuild instances, as Profile does for
     * its id_photos field.
     */
    public static final Parcelable.Creator<IdPhotos> CREATOR = new Parcelable.Creator<IdPhotos>() {
        @Override
        public IdPhotos createFromParcel(Parcel source) {
            return new IdPhotos(source);
        }

        @Override
        public IdPhotos[] newArray(int size) {
            return new IdPhotos[size];
        }
    };
}
