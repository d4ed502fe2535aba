/*
 * Holds a course group's id, title, thumbnail and curriculum count behind getters and setters,
 * with no logic.
 */
package com.jalnerel.train.model.course;

/**
 * One organisation's course group (ComCourseDataBean.data) with its curriculum count.
 */
public class ComCourseData {
    private int id;
    private String title;
    private String thumbnail;
    /**
     * Starts at 0 and is stored as given; no range is enforced, so a negative value passes through
     * unchanged.
     */
    private int curriculum_count;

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

    public int getCurriculum_count() {
        return curriculum_count;
    }

    public void setCurriculum_count(int curriculum_count) {
        this.curriculum_count = curriculum_count;
    }
}
