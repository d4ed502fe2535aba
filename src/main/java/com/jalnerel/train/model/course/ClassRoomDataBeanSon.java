/*
 * Holds a classroom listing: the user's grade, a page number, a list of ClassRoomGrades and the
 * CourseData items for that page, each behind a getter and setter. Neither list has an
 * initializer, so both read as null until something assigns them, and callers must handle that.
 */
package com.jalnerel.train.model.course;

import java.util.ArrayList;

public class ClassRoomDataBeanSon{
    private int user_grade;
    private int page;
    private ArrayList<ClassRoomGrades> grades;
    private ArrayList<CourseData> items;

    public void setUser_grade(int user_grade) {
        this.user_grade = user_grade;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setGrades(ArrayList<ClassRoomGrades> grades) {
        this.grades = grades;
    }

    public ArrayList<ClassRoomGrades> getGrades() {
        return grades;
    }

    public void setItems(ArrayList<CourseData> items) {
        this.items = items;
    }

    public ArrayList<CourseData> getItems() {
        return items;
    }
}
