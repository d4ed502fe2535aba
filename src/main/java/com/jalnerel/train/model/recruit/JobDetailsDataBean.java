/*
 * Adds one RecruitItems value, held in data, to whatever BaseObject carries.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class JobDetailsDataBean  extends BaseObject{
    private RecruitItems data;

    public void setData(RecruitItems data) {
        this.data = data;
    }

    public RecruitItems getData() {
        return data;
    }
}
