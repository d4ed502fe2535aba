package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

/**
 * Login and register reply; data holds the token and ids.
 */
public class LoginDataBean extends BaseObject {
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }
}
