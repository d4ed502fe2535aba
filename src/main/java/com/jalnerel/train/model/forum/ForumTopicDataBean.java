package com.jalnerel.train.model.forum;

import com.jalnerel.train.model.base.BaseObject;

/**
 * Wrapper holding one ForumItem in data, the same type ForumHomeData lists; it stays null until
 * set.
 */
public class ForumTopicDataBean extends BaseObject {
    private ForumItem data;

    public void setData(ForumItem data) {
        this.data = data;
    }

    public ForumItem getData() {
        return data;
    }
}
