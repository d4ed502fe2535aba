/*
 * Pairs one ForumPaper with a list of Subs entries. Both stay null until set, and the list
 * reference is kept as given.
 */
package com.jalnerel.train.model.forum;

import java.util.ArrayList;

public class ForumDetailsData {
    private ForumPaper paper;
    private ArrayList<Subs> list;
    public void setPaper(ForumPaper paper) {
        this.paper = paper;
    }

    public ForumPaper getPaper() {
        return paper;
    }


    public void setList(ArrayList<Subs> list) {
        this.list = list;
    }

    public ArrayList<Subs> getList() {
        return list;
    }


}
