package com.jalnerel.train.model.errorcode;

/**
 * One error code of a group (ErrorCodeData.items); id opens its details.
 */
public class ErrorCodeItems {
    private int id;
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
