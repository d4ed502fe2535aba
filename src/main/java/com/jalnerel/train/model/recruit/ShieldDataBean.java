/*
 * Wraps a list of ShieldData as the data payload of a BaseObject. getData returns the stored list
 * itself, or null if none was set.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class ShieldDataBean extends BaseObject {
    private  ArrayList<ShieldData> data;

    public void setData(ArrayList<ShieldData> data) {
        this.data = data;
    }

    public ArrayList<ShieldData> getData() {
        return data;
    }
}
