/*
 * Plain holder for a list of NewbieItem entries plus two strings, task_rule and
 * redpack_share_self. It is neither a BaseObject nor a Parcelable. The getters return the stored
 * references unchanged, and any field stays null until set.
 */
package com.jalnerel.train.model.newbie;

import java.util.ArrayList;

public class NewbieData {

    private ArrayList<NewbieItem> list;
    private String task_rule;
    private String redpack_share_self;

    public ArrayList<NewbieItem> getList() {
        return list;
    }

    public void setList(ArrayList<NewbieItem> list) {
        this.list = list;
    }

    public String getTask_rule() {
        return task_rule;
    }

    public void setTask_rule(String task_rule) {
        this.task_rule = task_rule;
    }

    public String getRedpack_share_self() {
        return redpack_share_self;
    }

    public void setRedpack_share_self(String redpack_share_self) {
        this.redpack_share_self = redpack_share_self;
    }
}
