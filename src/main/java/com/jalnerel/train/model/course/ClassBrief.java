/*
 * Holds a class summary: rule and agreement text, a cover image, a free or paid type, an error
 * code, a favourite flag, an exam id and a list of LessonsData, all behind getter and setter
 * pairs. It is parcelled in the order given at writeToParcel, with the lesson list written last
 * and read back through LessonsData's CREATOR.
 */
package com.jalnerel.train.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class ClassBrief implements Parcelable{
    private String alert;//规则信息
    private String remark;//协议
    private String remark_text;//拼音
    private String thumbnail;//封面
    private int type;//0免费 1付费
    private String err_code;//错误代码
    private int is_favorite;//是否收藏
    /**
     * Starts as an empty Guava ArrayList, so a default-built instance returns an empty list from
     * getLessons instead of null. Both setLessons and the Parcel constructor replace this list.
     */
    private ArrayList<LessonsData> lessons = Lists.newArrayList();

    private int exam_id;//考试id

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list also show up
     * here.
     */
    public void setLessons(ArrayList<LessonsData> lessons) {
        this.lessons = lessons;
    }

    public ArrayList<LessonsData> getLessons() {
        return lessons;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getAlert() {
        return alert;
    }

    public void setRemark_text(String remark_text) {
        this.remark_text = remark_text;
    }

    public String getRemark_text() {
        return remark_text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is four strings, type, err_code, is_favorite, exam_id, then lessons. The constructor must
        // read in exactly this order.
        dest.writeString(this.alert);
        dest.writeString(this.remark);
        dest.writeString(this.remark_text);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.type);
        dest.writeString(this.err_code);
        dest.writeInt(this.is_favorite);
        dest.writeInt(this.exam_id);
        dest.writeTypedList(this.lessons);
    }

    public ClassBrief() {
    }

    /**
     * Mirrors writeToParcel field for field. One extra or missing read would shift every later
     * value and make the lesson list read from the wrong bytes.
     */
    protected ClassBrief(Parcel in) {
        this.alert = in.readString();
        this.remark = in.readString();
        this.remark_text = in.readString();
        this.thumbnail = in.readString();
        this.type = in.readInt();
        this.err_code = in.readString();
        this.is_favorite = in.readInt();
        this.exam_id = in.readInt();
        // createTypedArrayList returns null when the writer had a null list. So after
        // unparcelling, getLessons can be null even though the field starts as an empty list.
        this.lessons = in.createTypedArrayList(LessonsData.CREATOR);
    }

    public static final Parcelable.Creator<ClassBrief> CREATOR = new Parcelable.Creator<ClassBrief>() {
        @Override
        public ClassBrief createFromParcel(Parcel source) {
            return new ClassBrief(source);
        }

        @Override
        public ClassBrief[] newArray(int size) {
            return new ClassBrief[size];
        }
    };
}
