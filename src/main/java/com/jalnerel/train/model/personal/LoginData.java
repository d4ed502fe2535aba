/*
 * Holds the values from a login: token, user and organization ids, app mode and two ali
 * credentials. It exposes them through plain getters and setters that do no checks.
 */
package com.jalnerel.train.model.personal;

public class LoginData {
    private String token;
    private String user_id;
    /**
     * app_mode starts at -1, so it reads -1 until setApp_mode runs, while every other field is a
     * String that starts null.
     */
    private int app_mode = -1;//用户信息版本
    private String organization_id;
    private String ali_user_id;
    private String ali_password;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public int getApp_mode() {
        return app_mode;
    }

    public void setApp_mode(int app_mode) {
        this.app_mode = app_mode;
    }

    public String getAli_user_id() {
        return ali_user_id;
    }

    public void setAli_user_id(String ali_user_id) {
        this.ali_user_id = ali_user_id;
    }

    public String getAli_password() {
        return ali_password;
    }

    public void setAli_password(String ali_password) {
        this.ali_password = ali_password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns null until setToken has stored a value.
     */
    public String getToken() {
        return token;
    }

}
