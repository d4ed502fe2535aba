/*
 * Response wrapper extending BaseObject; its data field holds one NewbieHomeData and stays null
 * until set.
 */
package com.jalnerel.train.model.newbie;

import com.jalnerel.train.model.base.BaseObject;

public class NewbieHomeDataBean extends BaseObject {

    private NewbieHomeData data;

    public NewbieHomeData getData() {
        return data;
    }

    public void setData(NewbieHomeData data) {
        this.data = data;
    }
}
