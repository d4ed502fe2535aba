/*
 * Response wrapper extending BaseObject; its data field carries one NewbieData payload, returned
 * as stored.
 */
package com.jalnerel.train.model.newbie;

import com.jalnerel.train.model.base.BaseObject;

public class NewbieDataBean extends BaseObject {

    private NewbieData data;

    public NewbieData getData() {
        return data;
    }

    public void setData(NewbieData data) {
        this.data = data;
    }
}
