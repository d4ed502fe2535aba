/*
 * A response wrapper extending BaseObject that carries one ClassBrief through getData and setData.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

public class ClassBriefDataBean extends BaseObject{
    private ClassBrief data;

    public void setData(ClassBrief data) {
        this.data = data;
    }

    public ClassBrief getData() {
        return data;
    }
}
