/*
 * Pairs a Pager with an ArrayList of EnterpriseRecruitModel entries. Both fields are public and
 * null until assigned, and toString prints both.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.enterprise_recruit.EnterpriseRecruitModel;
import com.jalnerel.train.model.enterprise_recruit.Pager;

import java.util.ArrayList;

public class MyApplyListData {
    public Pager pager;
    public ArrayList<EnterpriseRecruitModel> list;

    @Override
    public String toString() {
        return "MyApplyListData{" +
                "pager=" + pager +
                ", list=" + list +
                '}';
    }
}
