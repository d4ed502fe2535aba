/*
 * Extends BaseObject with one greeting data field; toString prints only that field and none of the
 * inherited state.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class ChatGreetingResult extends BaseObject {

    public ChatGreetingData data;

    @Override
    public String toString() {
        return "ChatGreetingResult{" +
                "data=" + data +
                '}';
    }
}
