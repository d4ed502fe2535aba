package com.jalnerel.train.model.news;

import java.util.ArrayList;

/**
 * Payload of NewsMainDataBean: the news items, null until set.
 */
public class NewsMainData {
    private ArrayList<NewsMainItem> list;

    public ArrayList<NewsMainItem> getList() {
        return list;
    }

    public void setList(ArrayList<NewsMainItem> list) {
        this.list = list;
    }
}
