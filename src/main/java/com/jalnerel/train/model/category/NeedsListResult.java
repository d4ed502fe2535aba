/*
 * A response wrapper whose data holds one NeedsListData page, meaning a pager plus its demand
 * entries.
 */
package com.jalnerel.train.model.category;

import com.jalnerel.train.model.base.BaseObject;

/**
 * 需求列表数据
 */
public class NeedsListResult extends BaseObject
{
    public NeedsListData data;

    @Override
    public String toString() {
        return "NeedsListResult{" +
                "data=" + data +
                '}';
    }
}
