/*
 * Pairs a Company with an int recruit count. The count defaults to 0 and the company to null until
 * their setters are called.
 */
package com.jalnerel.train.model.recruit;

public class CompanyList {
    private Company company;
    private int recruit_count;

    public void setRecruit_count(int recruit_count) {
        this.recruit_count = recruit_count;
    }

    public int getRecruit_count() {
        return recruit_count;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
