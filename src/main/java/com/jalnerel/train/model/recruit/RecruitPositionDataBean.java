/*
 * Wraps RecruitPositionData as the data payload of a BaseObject, and getData returns null until it
 * is set.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class RecruitPositionDataBean extends BaseObject {
    private RecruitPositionData data;

    public void setData(RecruitPositionData data) {
        this.data = data;
    }

    public RecruitPositionData getData() {
        return data;
    }
}
