/*
 * Wraps ResumeStateData as the data payload of a BaseObject, and getData is null until set.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class ResumeStateDataBean extends BaseObject {
    private ResumeStateData data;

    public ResumeStateData getData() {
        return data;
    }

    public void setData(ResumeStateData data) {
        this.data = data;
    }
}
