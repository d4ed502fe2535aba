/*
 * Extends BaseObject with one CompanyListData value; the getter returns exactly what the setter
 * stored, or null before that.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class CompanyListDataBean extends BaseObject {
    private CompanyListData data;

    public CompanyListData getData() {
        return data;
    }

    public void setData(CompanyListData data) {
        this.data = data;
    }
}
