/*
 * Carries one ForumDetailsData under data on top of BaseObject, so paper and list sit one level
 * down.
 */
package com.jalnerel.train.model.forum;

import com.jalnerel.train.model.base.BaseObject;

public class ForumDetailsDataBean extends BaseObject {

    private ForumDetailsData data;

    public void setData(ForumDetailsData data) {
        this.data = data;
    }

    public ForumDetailsData getData() {
        return data;
    }
}
