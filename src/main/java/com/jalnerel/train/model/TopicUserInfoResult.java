/*
 * Response wrapper whose data field holds one TopicUserInfoData.
 */
package com.jalnerel.train.model;

import com.jalnerel.train.model.base.BaseObject;

public class TopicUserInfoResult extends BaseObject {
    public TopicUserInfoData data;

    @Override
    public String toString() {
        return "TopicUserInfoResult{" +
                "data=" + data +
                '}';
    }
}
