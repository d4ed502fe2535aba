package com.jalnerel.train.model.course;

import java.util.ArrayList;

/**
 * Payload of ClassListDataBean: the class items, null until set.
 */
public class CourseListDataBean {
    private ArrayList<ClassListData> items;

    public ArrayList<ClassListData> getItems() {
        return items;
    }

    public void setItems(ArrayList<ClassListData> items) {
        this.items = items;
    }
}
