/*
 * Extends BaseObject with a list of MainCurriculumData; setData stores the reference and getData
 * returns it, null until set.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class MainCurriculumDataBean extends BaseObject {
    
    private ArrayList<MainCurriculumData> data;

    public void setData(ArrayList<MainCurriculumData> data) {
        this.data = data;
    }

    public ArrayList<MainCurriculumData> getData() {
        return data;
    }
}
