/*
 * BaseObject result wrapping LoginPersonalData; unlike its sibling results, data is private and
 * reached through getData and setData.
 */
package com.jalnerel.train.model.enterprise_recruit;

import com.jalnerel.train.model.base.BaseObject;

public class LoginDataBean extends BaseObject {
    private LoginPersonalData data;

    public LoginPersonalData getData() {
        return data;
    }

    public void setData(LoginPersonalData data) {
        this.data = data;
    }
}
