/*
 * Groups one person's job-seeking summary. It holds display texts for name, avatar, work status,
 * city, degree and grade, years of seniority, a list of JobIntension entries, and counters for
 * favorites and blacklisted companies. Unlike JobIntension it has no Parcel code: it is filled
 * through its setters and read through its getters. JobIntensionDataBean holds it as its data
 * field.
 */
package com.jalnerel.train.model.recruit;

import java.util.ArrayList;

public class JobIntensionData {
    private String user_name;
    private String user_avatar;
    private String work_status_title;
    private String city;
    private String degree_title;
    private String job_grade_title;
    /**
     * A plain int, and it reads 0 when it was never set.
     */
    private int seniority;
    /**
     * May stay null if never set, and the getter returns this same list object, so a caller who
     * changes it changes this instance's list.
     */
    private ArrayList<JobIntension> job_intensions;
    private int favorite_recruits_count;
    private int company_blacklist_count;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setWork_status_title(String work_status_title) {
        this.work_status_title = work_status_title;
    }

    public String getWork_status_title() {
        return work_status_title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDegree_title(String degree_title) {
        this.degree_title = degree_title;
    }

    public String getDegree_title() {
        return degree_title;
    }

    public void setJob_grade_title(String job_grade_title) {
        this.job_grade_title = job_grade_title;
    }

    public String getJob_grade_title() {
        return job_grade_title;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setJob_intensions(ArrayList<JobIntension> job_intensions) {
        this.job_intensions = job_intensions;
    }

    public ArrayList<JobIntension> getJob_intensions() {
        return job_intensions;
    }

    public void setFavorite_recruits_count(int favorite_recruits_count) {
        this.favorite_recruits_count = favorite_recruits_count;
    }

    public int getFavorite_recruits_count() {
        return favorite_recruits_count;
    }

    public void setCompany_blacklist_count(int company_blacklist_count) {
        this.company_blacklist_count = company_blacklist_count;
    }

    public int getCompany_blacklist_count() {
        return company_blacklist_count;
    }
}
