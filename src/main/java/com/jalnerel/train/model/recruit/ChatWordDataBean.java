/*
 * Extends BaseObject with two separate values: a ChatWordData that holds an id-and-name list, and
 * a single IdAndNameData named self.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class ChatWordDataBean extends BaseObject {
    private ChatWordData data;

    /**
     * Sits beside data rather than inside it, so callers reach it through getSelf, not through the
     * ChatWordData list.
     */
    private IdAndNameData self;

    public ChatWordData getData() {
        return data;
    }

    public void setData(ChatWordData data) {
        this.data = data;
    }

    public IdAndNameData getSelf() {
        return self;
    }

    public void setSelf(IdAndNameData self) {
        this.self = self;
    }
}
