/*
 * Pairs a TopicUserInfoBean with an int flag saying whether that user is the current one.
 */
package com.jalnerel.train.model;

public class TopicUserInfoData {
    public TopicUserInfoBean user;
    /**
     * 用于判断是否是自己：1表示自己，其余情况为0
     */
    public int self;

    @Override
    public String toString() {
        return "TopicUserInfoData{" +
                "user=" + user +
                "self=" + self +
                '}';
    }
}
