/*
 * Adds one JobIntensionData value, held in data, to whatever BaseObject carries, with a plain
 * getter and setter.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class JobIntensionDataBean extends BaseObject{
    private JobIntensionData data;

    public void setData(JobIntensionData data) {
        this.data = data;
    }

    public JobIntensionData getData() {
        return data;
    }
}
