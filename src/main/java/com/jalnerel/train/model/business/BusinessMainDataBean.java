/*
 * Reply envelope that adds a BusinessMainData payload to the status and error fields inherited
 * from BaseObject.
 */
package com.jalnerel.train.model.business;

import com.jalnerel.train.model.base.BaseObject;

public class BusinessMainDataBean extends BaseObject {
    private BusinessMainData data;

    public BusinessMainData getData() {
        return data;
    }

    public void setData(BusinessMainData data) {
        this.data = data;
    }
}
