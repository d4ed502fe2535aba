/*
 * Extends BaseObject with a single BillData in data, and toString prints only data.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

public class BillListResult extends BaseObject {
    public BillData data;

    @Override
    public String toString() {
        return "BillListResult{" +
                "data=" + data +
                '}';
    }
}
