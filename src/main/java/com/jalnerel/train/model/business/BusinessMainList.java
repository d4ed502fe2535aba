/*
 * Holds one organisation's fields behind getters and setters, with no logic; ints stay 0 and
 * objects stay null until they are set.
 */
package com.jalnerel.train.model.business;

/**
 * One organisation on the business tab. config says which of its modules are open; it may be
 * null.
 */
public class BusinessMainList {
    private int id;
    private String title;
    private String description;
    private String thumbnail;
    /**
     * car_brand keeps its snake_case name in the field and its accessors, so the accessor names
     * match it.
     */
    private int car_brand;
    private BusinessConfig config;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(int car_brand) {
        this.car_brand = car_brand;
    }

    public BusinessConfig getConfig() {
        return config;
    }

    /**
     * The object is stored as passed in, not copied, so later changes made through it show in this
     * item.
     */
    public void setConfig(BusinessConfig config) {
        this.config = config;
    }
}
