/*
 * Holds a traffic_data string and a list of TaskData entries. The getters and setters store and
 * return the same references, and either field stays null until set.
 */
package com.jalnerel.train.model.newbie;

import java.util.ArrayList;

public class NewbieHomeData {

    private String traffic_data;
    private ArrayList<TaskData> task_data;

    public String getTraffic_data() {
        return traffic_data;
    }

    public void setTraffic_data(String traffic_data) {
        this.traffic_data = traffic_data;
    }

    public ArrayList<TaskData> getTask_data() {
        return task_data;
    }

    public void setTask_data(ArrayList<TaskData> task_data) {
        this.task_data = task_data;
    }
}
