/*
 * Holds one posting's summary on top of BaseObject, all behind getters and setters. The values are
 * an id, title, salary text, street, update time, organization and contact name, a list of phone
 * strings, a favorite flag, a remark and a ShareConfig. It has no Parcel code, unlike
 * PositionBean. Values are set field by field and read back unchanged.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.orders.ShareConfig;

import java.util.ArrayList;

public class Positions extends BaseObject {
    private int id;
    private String title;
    private String salary_level_title;
    private String street;
    private String update_time;
    private String organization_title;
    private String user_name;
    /**
     * Can hold several numbers, and the getter hands back this same list, so a caller that
     * modifies it modifies this object.
     */
    private ArrayList<String> phone;
    /**
     * The class stores whatever int it is given and checks no value here.
     */
    private int is_favorite;
    private String remark;
    private ShareConfig share_config;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSalary_level_title(String salary_level_title) {
        this.salary_level_title = salary_level_title;
    }

    public String getSalary_level_title() {
        return salary_level_title;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setOrganization_title(String organization_title) {
        this.organization_title = organization_title;
    }

    public String getOrganization_title() {
        return organization_title;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setPhone(ArrayList<String> phone) {
        this.phone = phone;
    }

    public ArrayList<String> getPhone() {
        return phone;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public ShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(ShareConfig share_config) {
        this.share_config = share_config;
    }
}
