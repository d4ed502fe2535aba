/*
 * Extends BaseObject with one MyApplyListData in data, and toString prints only data.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

public class MyApplyListResult extends BaseObject {
    public MyApplyListData data;

    @Override
    public String toString() {
        return "MyApplyListResult{" +
                "data=" + data +
                '}';
    }
}
