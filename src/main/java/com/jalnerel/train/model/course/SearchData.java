/*
 * Holds one page of search results: the page number, the CourseData items found and a ForumPaper,
 * each kept by reference behind a getter and setter pair.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.forum.ForumPaper;

import java.util.ArrayList;

public class SearchData {

    private int page;
    private ArrayList<CourseData> items;
    private ForumPaper paper;

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setItems(ArrayList<CourseData> items) {
        this.items = items;
    }

    public ArrayList<CourseData> getItems() {
        return items;
    }

    public ForumPaper getPaper() {
        return paper;
    }

    public void setPaper(ForumPaper paper) {
        this.paper = paper;
    }
}
