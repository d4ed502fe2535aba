/*
 * A response wrapper whose data holds a RecruitListData page, which pairs a pager with the
 * recruitment entries.
 */
package com.jalnerel.train.model.category;

import com.jalnerel.train.model.base.BaseObject;

/**
 * 公司数据
 */
public class RecruitListResult extends BaseObject
{
    public RecruitListData data;

    @Override
    public String toString() {
        return "RecruitListResult{" +
                "data=" + data +
                '}';
    }
}
