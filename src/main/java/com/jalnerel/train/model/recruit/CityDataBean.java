/*
 * Extends BaseObject with a list of CityData entries; the setter keeps the given list reference,
 * and the getter returns it, or null until it is set.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class CityDataBean extends BaseObject {
    private ArrayList<CityData> data;

    public void setData(ArrayList<CityData> data) {
        this.data = data;
    }

    public ArrayList<CityData> getData() {
        return data;
    }
}
