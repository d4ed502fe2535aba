/*
 * Extends BaseObject with a single BadgeListBean in data, and toString prints only data.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

public class BadgeListResult extends BaseObject {
    public BadgeListBean data;

    @Override
    public String toString() {
        return "BadgeListResult{" +
                "data=" + data +
                '}';
    }
}
