/*
 * Holds the exam result fields that MyExamResultDataBean wraps: pass flag, total, score and
 * counts, grade number and title, upgrade flag, tips, greeting, teacher remark, an is_org flag and
 * a list of NoPass entries. Each field is private behind a plain getter and setter, and none is
 * checked or computed from another.
 */
package com.jalnerel.train.model.personal;

import java.util.ArrayList;

public class MyExamResultData {
    private int id;
    /**
     * is_passed, is_upgraded and is_org are ints, not booleans, and nothing here limits them to 0
     * or 1.
     */
    private int is_passed;
    private int total;
    private String tips;
    private String greeting_msg;
    private int is_upgraded;
    private String teacher_remark;
    private int is_org;

    /**
     * grade, count, score and total_count are independent of total above; this class never
     * compares or sums them.
     */
    private int grade;
    private int count;
    private String grade_title;
    private int score;
    private int total_count;
    /**
     * no_pass starts null, and getNo_pass returns the stored list itself. A caller must check for
     * null before iterating, and changes made to the returned list show up here.
     */
    private ArrayList<NoPass> no_pass;

    public void setIs_upgraded(int is_upgraded) {
        this.is_upgraded = is_upgraded;
    }

    public int getIs_upgraded() {
        return is_upgraded;
    }

    public void setGreeting_msg(String greeting_msg) {
        this.greeting_msg = greeting_msg;
    }

    public String getGreeting_msg() {
        return greeting_msg;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setIs_passed(int is_passed) {
        this.is_passed = is_passed;
    }

    public int getIs_passed() {
        return is_passed;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setNo_pass(ArrayList<NoPass> no_pass) {
        this.no_pass = no_pass;
    }

    public ArrayList<NoPass> getNo_pass() {
        return no_pass;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public String getGrade_title() {
        return grade_title;
    }

    public String getTeacher_remark() {
        return teacher_remark;
    }

    public void setTeacher_remark(String teacher_remark) {
        this.teacher_remark = teacher_remark;
    }

    public int getIs_org() {
        return is_org;
    }

    public void setIs_org(int is_org) {
        this.is_org = is_org;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
