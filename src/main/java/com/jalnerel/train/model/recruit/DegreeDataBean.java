/*
 * Extends BaseObject with a list of id-and-name entries; the list reference is kept as passed in
 * and returned as is.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class DegreeDataBean extends BaseObject {
    private ArrayList<IdAndNameData> data;

    public void setData(ArrayList<IdAndNameData> data) {
        this.data = data;
    }

    public ArrayList<IdAndNameData> getData() {
        return data;
    }
}
