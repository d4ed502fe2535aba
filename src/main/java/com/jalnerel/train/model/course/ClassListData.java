/*
 * Holds one class row's id, title, thumbnail, lesson count and group label behind getters and
 * setters only.
 */
package com.jalnerel.train.model.course;

/**
 * One class of a class list (CourseListDataBean.items); rows with the same label are grouped.
 */
public class ClassListData {
    private int id;
    private String title;
    private String thumbnail;
    /**
     * Starts at 0 and is stored as given.
     */
    private int lesson_count;
    /**
     * May be null until set; this class only stores the label and does no grouping or comparison
     * itself.
     */
    private String label;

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

    public int getLesson_count() {
        return lesson_count;
    }

    public void setLesson_count(int lesson_count) {
        this.lesson_count = lesson_count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
