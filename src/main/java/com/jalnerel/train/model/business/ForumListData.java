/*
 * Holds a list of ForumList entries with a getter and setter. The list is null until it is set.
 */
package com.jalnerel.train.model.business;

import java.util.ArrayList;

public class ForumListData {
    private ArrayList<ForumList> list;
    public ArrayList<ForumList> getList() {
        return list;
    }
    public void setList(ArrayList<ForumList> list) {
        this.list = list;
    }
}
