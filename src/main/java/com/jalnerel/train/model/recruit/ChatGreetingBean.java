/*
 * Holds one greeting entry as an id and name pair; toString prints both values in single quotes.
 */
package com.jalnerel.train.model.recruit;

public class ChatGreetingBean {
    public String id;
    public String name;

    @Override
    public String toString() {
        return "ChatGreetingBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
