/*
 * Extends BaseObject with one EnterpriseInfoBean; toString prints that bean through its own
 * toString, which lists all its fields.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class EnterpriseInfoResult extends BaseObject {
    public EnterpriseInfoBean data;

    @Override
    public String toString() {
        return "EnterpriseInfoResult{" +
                "data=" + data +
                '}';
    }
}
