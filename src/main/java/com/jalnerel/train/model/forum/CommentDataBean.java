/*
 * Holds a single Subs record in its data field, unchanged, on top of BaseObject.
 */
package com.jalnerel.train.model.forum;

import com.jalnerel.train.model.base.BaseObject;

public class CommentDataBean extends BaseObject {

    private Subs data;

    public void setData(Subs data) {
        this.data = data;
    }

    public Subs getData() {
        return data;
    }
}
