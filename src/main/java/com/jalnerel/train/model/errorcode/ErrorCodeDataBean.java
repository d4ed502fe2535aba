/*
 * Holds a list of ErrorCodeData in a single data field on top of BaseObject. The list is stored
 * and returned as given, without copying.
 */
package com.jalnerel.train.model.errorcode;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class ErrorCodeDataBean extends BaseObject {

    private ArrayList<ErrorCodeData> data;

    public ArrayList<ErrorCodeData> getData() {
        return data;
    }

    public void setData(ArrayList<ErrorCodeData> data) {
        this.data = data;
    }
}
