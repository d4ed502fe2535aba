/*
 * A plain bean for one question: id, HTML body, a multiple-answer flag and the list of Options,
 * each with a getter and a setter.
 */
package com.jalnerel.train.model.personal;

import java.util.ArrayList;

/**
 * One exam question (ExamQuestionData.questions); body is HTML.
 */
public class ExamQuestion {
    private int id;
    private String body;
    /**
     * is_multiple is a primitive boolean, so a question that never has it set reads as
     * single-answer (false).
     */
    private boolean is_multiple;
    private ArrayList<Options> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean getIs_multiple() {
        return is_multiple;
    }

    public void setIs_multiple(boolean is_multiple) {
        this.is_multiple = is_multiple;
    }

    public ArrayList<Options> getOptions() {
        return options;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it also
     * show here.
     */
    public void setOptions(ArrayList<Options> options) {
        this.options = options;
    }
}
