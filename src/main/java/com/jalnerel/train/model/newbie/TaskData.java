/*
 * A plain bean of three strings, title, tag and desc, each with a getter and a setter; all start
 * null and the setters accept any value, null included.
 */
package com.jalnerel.train.model.newbie;

/**
 * One task shown on the teaching tab (NewbieHomeData.task_data).
 */
public class TaskData {
    private String title;
    private String tag;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
