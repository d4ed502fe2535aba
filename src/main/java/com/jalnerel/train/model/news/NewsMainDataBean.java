/*
 * Response wrapper extending BaseObject that carries one NewsMainData payload through getData and
 * setData.
 */
package com.jalnerel.train.model.news;

import com.jalnerel.train.model.base.BaseObject;

public class NewsMainDataBean extends BaseObject {

    private NewsMainData data;

    public NewsMainData getData() {
        return data;
    }

    public void setData(NewsMainData data) {
        this.data = data;
    }
}
