/*
 * A response wrapper extending BaseObject whose data is a CourseListDataBean, read and written
 * through getData and setData.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

public class ClassListDataBean extends BaseObject{
    private CourseListDataBean data;

    public void setData(CourseListDataBean data) {
        this.data = data;
    }

    public CourseListDataBean getData() {
        return data;
    }

}
