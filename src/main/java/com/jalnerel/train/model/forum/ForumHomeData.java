/*
 * Pairs one ForumPaper with a list of ForumItem entries. It has the same shape as
 * ForumDetailsData, but with ForumItem rows instead of Subs.
 */
package com.jalnerel.train.model.forum;

import java.util.ArrayList;

public class ForumHomeData {
    private ForumPaper paper;
    private ArrayList<ForumItem> list;

    public void setPaper(ForumPaper paper) {
        this.paper = paper;
    }

    public ForumPaper getPaper() {
        return paper;
    }

    public void setList(ArrayList<ForumItem> list) {
        this.list = list;
    }

    public ArrayList<ForumItem> getList() {
        return list;
    }
}
