package com.jalnerel.train.model.course;

/**
 * One curriculum entry of the teaching tab (MainCurriculumDataBean.data), also cached as
 * JSON.
 */
public class MainCurriculumData {
    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
