/*
 * A plain bean for one exam paper: id, title, remark, an is_online int, tries left, score and a
 * nullable pass flag, each with a getter and a setter.
 */
package com.jalnerel.train.model.personal;

/**
 * One exam paper of a rank (RankExamData.papers). is_passed is null until it was taken, then 0
 * or 1; count is the number of tries left today.
 */
public class Paper {
    private int id;
    private String title;
    private String remark;
    private int is_online;
    /**
     * count is the number of tries left today, so 0 means no try remains today.
     */
    private int count;
    private int score;
    /**
     * is_passed is an Integer rather than an int, so it can be null for a paper not yet taken.
     * Unboxing getIs_passed into an int before checking it for null throws a NullPointerException.
     */
    private Integer is_passed;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Integer getIs_passed() {
        return is_passed;
    }

    public void setIs_passed(Integer is_passed) {
        this.is_passed = is_passed;
    }
}
