/*
 * Plain holder for one page of evaluation data: a page number, the haopin and total counters, and
 * a list of EvaluateContentData, each read and written through a getter and setter.
 */
package com.jalnerel.train.model.course;

import java.util.ArrayList;

public class EvaluateBean {

    private int page;
    private int haopin;
    private int total;

    /**
     * Stays null until setAppraises runs; the getter returns the stored list itself, so changes
     * made through it show in this bean.
     */
    private ArrayList<EvaluateContentData> appraises;


    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setHaopin(int haopin) {
        this.haopin = haopin;
    }

    public int getHaopin() {
        return haopin;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setAppraises(ArrayList<EvaluateContentData> appraises) {
        this.appraises = appraises;
    }

    public ArrayList<EvaluateContentData> getAppraises() {
        return appraises;
    }

}
