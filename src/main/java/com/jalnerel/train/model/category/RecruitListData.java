/*
 * One page of recruitment results: pager holds the paging state, list holds the
 * EnterpriseRecruitModel entries, and toString prints both.
 */
package com.jalnerel.train.model.category;

import com.jalnerel.train.model.enterprise_recruit.EnterpriseRecruitModel;
import com.jalnerel.train.model.enterprise_recruit.Pager;

import java.util.List;

/**
 * 公司数据
 */
public class RecruitListData {
    public Pager pager;
    public List<EnterpriseRecruitModel> list;

    @Override
    public String toString() {
        return "RecruitListData{" +
                "pager=" + pager +
                ", list=" + list +
                '}';
    }
}
