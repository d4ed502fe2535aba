/*
 * A plain bean of three ints and a title, each with a getter and a setter and no checks.
 */
package com.jalnerel.train.model.personal;

/**
 * The lesson a failed question belongs to (NoPass.lesson); number is 0-based.
 */
public class Lesson {
    private int id;
    private int course_id;
    /**
     * Because number is 0-based, number 2 is the third lesson of the course.
     */
    private int number;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
