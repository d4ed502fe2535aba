/*
 * Response wrapper extending BaseObject whose data is a single NewsMainItem rather than a list.
 */
package com.jalnerel.train.model.news;

import com.jalnerel.train.model.base.BaseObject;

public class NewsDetailsDataBean extends BaseObject {

    private NewsMainItem data;

    public NewsMainItem getData() {
        return data;
    }

    public void setData(NewsMainItem data) {
        this.data = data;
    }
}
