/*
 * Adds one MyResumeData value, held in data, to whatever BaseObject carries, through a plain
 * getter and setter.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class MyResumeDateBean extends BaseObject {
    private MyResumeData data;

    public void setData(MyResumeData data) {
        this.data = data;
    }

    public MyResumeData getData() {
        return data;
    }
}
