/*
 * Extends BaseObject with a CourseData list, read through getData and replaced through setData; it
 * stays null until set.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class MyCourseData extends BaseObject {
    
    private ArrayList<CourseData> data;

    public ArrayList<CourseData> getData() {
        return data;
    }

    public void setData(ArrayList<CourseData> data) {
        this.data = data;
    }
}
