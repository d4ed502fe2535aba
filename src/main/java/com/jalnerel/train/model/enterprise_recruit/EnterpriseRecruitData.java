/*
 * Page of recruitment postings with its paging info; list starts as an empty ArrayList, so it is
 * non-null until reassigned.
 */
package com.jalnerel.train.model.enterprise_recruit;

import com.google.common.collect.Lists;

import java.util.List;

public class EnterpriseRecruitData {

    public Pager                         pager;
    public List<EnterpriseRecruitModel>  list = Lists.newArrayList();

    @Override
    public String toString() {
        return "EnterpriseRecruitData{" + "pager=" + pager + ", list=" + list + '}';
    }
}
