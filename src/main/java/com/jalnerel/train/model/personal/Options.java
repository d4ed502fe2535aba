package com.jalnerel.train.model.personal;

/**
 * One answer option of a question. is_select is null until the option is shown or chosen.
 */
public class Options {
    private int id;
    private String text;
    private Boolean is_select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getIs_select() {
        return is_select;
    }

    public void setIs_select(Boolean is_select) {
        this.is_select = is_select;
    }
}
