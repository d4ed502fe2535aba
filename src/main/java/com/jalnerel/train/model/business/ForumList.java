/*
 * Holds one forum's id, title, thumbnail and display status behind getters and setters, with no
 * checks.
 */
package com.jalnerel.train.model.business;

/**
 * One forum of an organisation (ForumListData.list). display_status 1 means it can be opened.
 */
public class ForumList {
    private int id;
    private String title;
    private String thumbnail;
    /**
     * Stays 0 until it is set, so an item built without it holds 0, not 1.
     */
    private int display_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getDisplay_status() {
        return display_status;
    }

    public void setDisplay_status(int display_status) {
        this.display_status = display_status;
    }
}
