/*
 * Extends BaseObject with a CourseData list that setData stores and getData returns as the same
 * object.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class MainCourseDataBean extends BaseObject {
    
    private ArrayList<CourseData> data;

    public void setData(ArrayList<CourseData> data) {
        this.data = data;
    }

    public ArrayList<CourseData> getData() {
        return data;
    }
}
