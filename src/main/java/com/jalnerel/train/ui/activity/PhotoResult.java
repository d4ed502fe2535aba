/*
 * Response model that extends BaseObject with one string data field, printed by toString.
 */
package com.jalnerel.train.ui.activity;

import com.jalnerel.train.model.base.BaseObject;

class PhotoResult extends BaseObject {
    public String data;

    @Override
    public String toString() {
        return "AuthorizationSignResult{" +
                "data='" + data + '\'' +
                '}';
    }
}
