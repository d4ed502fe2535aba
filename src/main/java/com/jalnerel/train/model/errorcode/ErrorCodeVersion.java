package com.jalnerel.train.model.errorcode;

import com.jalnerel.train.model.base.BaseObject;

/**
 * Reply holding the version of the error code list in data.
 */
public class ErrorCodeVersion extends BaseObject {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
