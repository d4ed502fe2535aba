/*
 * Response wrapper whose data field holds a single SettingBean.
 */
package com.jalnerel.train.model;

import com.jalnerel.train.model.base.BaseObject;

public class SettingModule extends BaseObject {
    public SettingBean data;

    @Override
    public String toString() {
        return "SettingModule{" +
                "data=" + data +
                '}';
    }
}
