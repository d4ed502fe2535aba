/*
 * A plain bean for one failed question: its number, body, comment, the Options offered, the ids of
 * the answers given, and the Lesson it belongs to.
 */
package com.jalnerel.train.model.personal;

import java.util.ArrayList;

/**
 * One failed question of an exam result (MyExamResultData.no_pass) with the given answer ids.
 */
public class NoPass {
    private int number;
    private String body;
    private String comment;
    /**
     * Both lists are stored by reference without copying, and they stay null until set.
     */
    private ArrayList<Options> options;
    /**
     * submit_answer holds option ids, not positions, so the chosen options are found by matching
     * each entry against Options.getId: [12, 14] marks the options whose ids are 12 and 14.
     */
    private ArrayList<Integer> submit_answer;
    private Lesson lesson;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<Options> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Options> options) {
        this.options = options;
    }

    public ArrayList<Integer> getSubmit_answer() {
        return submit_answer;
    }

    public void setSubmit_answer(ArrayList<Integer> submit_answer) {
        this.submit_answer = submit_answer;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }
}
