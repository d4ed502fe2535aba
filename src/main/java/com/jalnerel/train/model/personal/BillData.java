/*
 * Pairs a Pager with a list of BillModel entries, and toString prints both; either one shows as
 * null if it was never assigned.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.enterprise_recruit.Pager;

import java.util.List;

public class BillData {
    public Pager pager;
    public List<BillModel> list;

    @Override
    public String toString() {
        return "BillData{" +
                "pager=" + pager +
                ", list=" + list +
                '}';
    }
}
