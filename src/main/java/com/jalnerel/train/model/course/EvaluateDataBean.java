/*
 * Extends BaseObject with one EvaluateBean payload, stored and read back unchanged through setData
 * and getData.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

public class EvaluateDataBean extends BaseObject {

    private EvaluateBean data;

    public void setData(EvaluateBean data) {
        this.data = data;
    }

    public EvaluateBean getData() {
        return data;
    }
}
