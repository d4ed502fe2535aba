/*
 * Same shape as the list holder beside it, but for ErrorCodeDetailsData: a single data list that
 * stays null until setData is called.
 */
package com.jalnerel.train.model.errorcode;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class ErrorCodeDetailsDataBean extends BaseObject {
    private ArrayList<ErrorCodeDetailsData> data;

    public ArrayList<ErrorCodeDetailsData> getData() {
        return data;
    }

    public void setData(ArrayList<ErrorCodeDetailsData> data) {
        this.data = data;
    }
}
