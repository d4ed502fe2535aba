package com.jalnerel.train.model.recruit;

import java.util.ArrayList;

/**
 * Payload of CompanyListDataBean: the company entries, null until set.
 */
public class CompanyListData {
    private ArrayList<CompanyList> list;

    public ArrayList<CompanyList> getList() {
        return list;
    }

    public void setList(ArrayList<CompanyList> list) {
        this.list = list;
    }
}
