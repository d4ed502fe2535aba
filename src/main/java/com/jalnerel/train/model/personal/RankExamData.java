/*
 * Holds a rank exam's title, remark and list of papers, each read and replaced whole through its
 * getter and setter; papers stays null until setPapers is called.
 */
package com.jalnerel.train.model.personal;

import java.util.ArrayList;

/**
 * Payload of RankExamDataBean: a rank's title, remark and papers.
 */
public class RankExamData {
    private String title;
    private String remark;
    private ArrayList<Paper> papers;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public ArrayList<Paper> getPapers() {
        return papers;
    }

    public void setPapers(ArrayList<Paper> papers) {
        this.papers = papers;
    }
}
