/*
 * Extends BaseObject with one FavoriteData value, which in turn holds the RecruitItems list; it is
 * null until set.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class FavoriteDataBean extends BaseObject {
    private FavoriteData data;

    public FavoriteData getData() {
        return data;
    }

    public void setData(FavoriteData data) {
        this.data = data;
    }
}
