/*
 * Carries one ForumHomeData under data on top of BaseObject. getData returns null until setData
 * runs.
 */
package com.jalnerel.train.model.forum;

import com.jalnerel.train.model.base.BaseObject;

public class ForumHomeDataBean extends BaseObject {
    private ForumHomeData data;

    public void setData(ForumHomeData data) {
        this.data = data;
    }

    public ForumHomeData getData() {
        return data;
    }
}
