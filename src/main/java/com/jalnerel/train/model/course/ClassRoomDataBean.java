/*
 * A response wrapper extending BaseObject whose data is a ClassRoomDataBeanSon holding grades, a
 * page number and course items.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

public class ClassRoomDataBean extends BaseObject{
    private ClassRoomDataBeanSon data;

    public void setData(ClassRoomDataBeanSon data) {
        this.data = data;
    }

    public ClassRoomDataBeanSon getData() {
        return data;
    }
}
