/*
 * Extends BaseObject with a public ExamIdInfoBean field; toString prints only that field, not any
 * inherited state.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

public class ExamIdInfoResult extends BaseObject {

    public ExamIdInfoBean data;

    @Override
    public String toString() {
        return "ExamIdInfoResult{" +
                "data=" + data +
                '}';
    }
}
