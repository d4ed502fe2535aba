/*
 * Extends BaseObject with one Company value behind a plain getter and setter; it is null until
 * set.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class ComDetailsDataBean extends BaseObject {
    private Company data;

    public Company getData() {
        return data;
    }

    public void setData(Company data) {
        this.data = data;
    }
}
