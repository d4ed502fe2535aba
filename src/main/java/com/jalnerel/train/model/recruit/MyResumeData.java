/*
 * Holds a single ResumeDetails value under detail, which is read and replaced through its getter
 * and setter.
 */
package com.jalnerel.train.model.recruit;

public class MyResumeData {
    private ResumeDetails detail;

    public ResumeDetails getDetail() {
        return detail;
    }

    public void setDetail(ResumeDetails detail) {
        this.detail = detail;
    }
}
