package com.jalnerel.train.model.course;

/**
 * One grade choice of the class room filter (ClassRoomDataBeanSon.grades).
 */
public class ClassRoomGrades {
    private int id;
    private String title;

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
}
