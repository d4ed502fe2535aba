/*
 * Groups a list of greeting entries with a separate self entry; toString prints both, using each
 * ChatGreetingBean's own toString.
 */
package com.jalnerel.train.model.recruit;

import java.util.List;

public class ChatGreetingData {
    public List<ChatGreetingBean> list;
    public ChatGreetingBean self;

    @Override
    public String toString() {
        return "ChatGreetingResult{" +
                "list=" + list +
                ", self=" + self +
                '}';
    }
}
