package com.jalnerel.train.model.course;

/**
 * One saved search, stored in the forum_search_history table. search_type tells which search
 * screen saved it; date holds the save time in milliseconds as text.
 */
public class SearchHis {
    public String title;
    public String date;
    public String search_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.search_type = type;
    }
}
