/*
 * One page of demand-list results: pager holds the paging state, and list holds the
 * NeedsListItemModel entries for that page.
 */
package com.jalnerel.train.model.category;

import com.jalnerel.train.model.enterprise_recruit.Pager;

import java.util.List;

/**
 * 需求数据
 */
public class NeedsListData {
    public Pager pager;
    public List<NeedsListItemModel> list;

    @Override
    public String toString() {
        return "NeedsListData{" +
                "pager=" + pager +
                ", list=" + list +
                '}';
    }
}
