/*
 * Holds one page of job postings: a page number and two separate lists of RecruitItems.
 */
package com.jalnerel.train.model.recruit;

import java.util.ArrayList;

public class RecruitPositionData {
    //当前页
    private int page;
    //list  items
    private ArrayList<RecruitItems> items;

    /**
     * A second list with the same element type as items. No code here links or merges the two, so
     * each stays null until set.
     */
    private ArrayList<RecruitItems> list;

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setItems(ArrayList<RecruitItems> items) {
        this.items = items;
    }

    public ArrayList<RecruitItems> getItems() {
        return items;
    }

    public ArrayList<RecruitItems> getList() {
        return list;
    }

    public void setList(ArrayList<RecruitItems> list) {
        this.list = list;
    }
}
