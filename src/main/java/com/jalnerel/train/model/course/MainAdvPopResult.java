/*
 * Extends BaseObject with one public AdvData field, which toString prints as its only content.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

public class MainAdvPopResult extends BaseObject {

    public AdvData data;

    @Override
    public String toString() {
        return "MainAdvPopResult{" +
                "data=" + data +
                '}';
    }
}
