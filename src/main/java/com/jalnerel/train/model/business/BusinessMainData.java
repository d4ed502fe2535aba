package com.jalnerel.train.model.business;

import java.util.ArrayList;

/**
 * Payload of BusinessMainDataBean: the list of organisations, null until set.
 */
public class BusinessMainData {
    private ArrayList<BusinessMainList> list;

    public ArrayList<BusinessMainList> getList() {
        return list;
    }

    public void setList(ArrayList<BusinessMainList> list) {
        this.list = list;
    }
}
