package com.jalnerel.train.model.course;

/**
 * Name and phone that an exam is taken under (ExamIdInfoResult.data), also built from the
 * info dialog.
 */
public class ExamIdInfoBean {
    public String name;
    public String phone;

    public ExamIdInfoBean() {
    }

    public ExamIdInfoBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
