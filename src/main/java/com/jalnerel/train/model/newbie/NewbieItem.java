/*
 * A plain bean for one task: three strings and an int status, each with a getter and a setter and
 * no checks.
 */
package com.jalnerel.train.model.newbie;

/**
 * One newbie task (NewbieData.list). status 1 means it is done.
 */
public class NewbieItem {
    private String name;
    private String desc;
    private String reward;
    /**
     * status is an int, so a missing status reads as 0; 0 is not 1, so the task counts as not
     * done.
     */
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
