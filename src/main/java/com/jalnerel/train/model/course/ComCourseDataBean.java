/*
 * A response wrapper extending BaseObject whose data is a list of ComCourseData entries. The field
 * has no initializer, so getData returns null until it is assigned.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class ComCourseDataBean extends BaseObject {

    private ArrayList<ComCourseData> data;

    public void setData(ArrayList<ComCourseData> data) {
        this.data = data;
    }

    public ArrayList<ComCourseData> getData() {
        return data;
    }
}
