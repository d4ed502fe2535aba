package com.jalnerel.train.model.errorcode;

import java.util.ArrayList;

/**
 * A group of error codes; code is the group's name, whose first letter indexes it. Cached as
 * JSON, so the field names are the keys.
 */
public class ErrorCodeData {
    private String code;
    private ArrayList<ErrorCodeItems> items;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<ErrorCodeItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<ErrorCodeItems> items) {
        this.items = items;
    }
}
