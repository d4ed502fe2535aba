/*
 * Holds a user profile: identity and display fields, grade and seniority values, auth status,
 * counters, flags, balance and a tag list, each behind a plain getter and setter. toString prints
 * most of these but leaves out user_id, is_company and has_company_info. Nothing here validates
 * values or computes one from another, so getters return whatever was last set.
 */
package com.jalnerel.train.model.personal;

import java.util.List;

public class PersonalData {
    private String user_id;
    private String nickname;
    private String avatar;
    private String job_type_title;
    private String grade_title;
    /**
     * grade_number, grade_title and grade_thumbnail are set independently, and nothing keeps them
     * in step.
     */
    private int grade_number;
    private String grade_thumbnail;
    private int seniority;
    /**
     * auth_status starts at -1, so an object whose status was never set reads as the first case in
     * the comment rather than 0; the setter accepts any int.
     */
    private int auth_status = -1;// -1:未认证 0:认证中 1:认证成功 2:认证失败
    private int total_users;
    private int place;
    private int favorite_count;
    private int recruit_favorite_count;
    /**
     * has_grade_exam, is_company and has_company_info are ints, not booleans, and nothing here
     * restricts their values.
     */
    private int has_grade_exam;
    private int is_company;
    private int has_company_info;
    /**
     * balance is an int, unlike the long amounts in BillModel, so it only holds values up to
     * Integer.MAX_VALUE.
     */
    private int balance;
    @Deprecated
    private int has_redpack;
    /**
     * tags starts null, and getTags returns the stored list itself. Callers must check for null,
     * and edits to the returned list change this object.
     */
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getHas_company_info() {
        return has_company_info;
    }

    public void setHas_company_info(int has_company_info) {
        this.has_company_info = has_company_info;
    }

    @Deprecated
    public int getHas_redpack() {
        return has_redpack;
    }
    @Deprecated
    public void setHas_redpack(int has_redpack) {
        this.has_redpack = has_redpack;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setJob_type_title(String job_type_title) {
        this.job_type_title = job_type_title;
    }

    public String getJob_type_title() {
        return job_type_title;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public String getGrade_title() {
        return grade_title;
    }

    public void setGrade_number(int grade_number) {
        this.grade_number = grade_number;
    }

    public int getGrade_number() {
        return grade_number;
    }

    public void setGrade_thumbnail(String grade_thumbnail) {
        this.grade_thumbnail = grade_thumbnail;
    }

    public String getGrade_thumbnail() {
        return grade_thumbnail;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setTotal_users(int total_users) {
        this.total_users = total_users;
    }

    public int getTotal_users() {
        return total_users;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public int getPlace() {
        return place;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setRecruit_favorite_count(int recruit_favorite_count) {
        this.recruit_favorite_count = recruit_favorite_count;
    }

    public int getRecruit_favorite_count() {
        return recruit_favorite_count;
    }

    public void setHas_grade_exam(int has_grade_exam) {
        this.has_grade_exam = has_grade_exam;
    }

    public int getHas_grade_exam() {
        return has_grade_exam;
    }

    /**
     * Builds the text in a fixed field order and puts strings in single quotes. A null String or a
     * null tags list prints as null rather than throwing.
     */
    @Override
    public String toString() {
        return "PersonalData{" +
                "nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", job_type_title='" + job_type_title + '\'' +
                ", grade_title='" + grade_title + '\'' +
                ", grade_number=" + grade_number +
                ", grade_thumbnail='" + grade_thumbnail + '\'' +
                ", seniority=" + seniority +
                ", auth_status=" + auth_status +
                ", total_users=" + total_users +
                ", place=" + place +
                ", favorite_count=" + favorite_count +
                ", recruit_favorite_count=" + recruit_favorite_count +
                ", has_grade_exam=" + has_grade_exam +
                ", tags=" + tags +
                ", balance=" + balance +
                ", has_redpack=" + has_redpack+


                '}';
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public int getIs_company() {
        return is_company;
    }

    public void setIs_company(int is_company) {
        this.is_company = is_company;
    }
}
