/*
 * Extends BaseObject with a single SearchData payload, set and read unchanged through setData and
 * getData.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

public class SearchDataBean extends BaseObject {

    private SearchData data;

    public void setData(SearchData data) {
        this.data = data;
    }

    public SearchData getData() {
        return data;
    }
}
