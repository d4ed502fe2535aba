/*
 * Reply envelope that adds a ForumListData payload to the status and error fields from BaseObject.
 */
package com.jalnerel.train.model.business;

import com.jalnerel.train.model.base.BaseObject;

public class ForumListDataBean extends BaseObject{
    private ForumListData data;

    public ForumListData getData() {
        return data;
    }

    public void setData(ForumListData data) {
        this.data = data;
    }
}
