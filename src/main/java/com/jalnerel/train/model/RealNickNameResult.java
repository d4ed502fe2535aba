/*
 * Response wrapper whose data field holds a list of RealNickNameData entries.
 */
package com.jalnerel.train.model;

import com.jalnerel.train.model.base.BaseObject;
import com.google.common.collect.Lists;

import java.util.List;

public class RealNickNameResult extends BaseObject {
    /**
     * Starts empty rather than null, so iterating it needs no null check until it is replaced.
     */
    public List<RealNickNameData> data = Lists.newArrayList();

    @Override
    public String toString() {
        return "RealNickNameResult{" +
                "data=" + data +
                '}';
    }
}
