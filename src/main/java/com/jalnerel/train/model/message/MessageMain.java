/*
 * Holds a list of push message records in a response object that extends BaseObject. The getter
 * and setter share the same list reference.
 */
package com.jalnerel.train.model.message;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class MessageMain extends BaseObject{

    private ArrayList<PushMsgData> data;

    public ArrayList<PushMsgData> getData() {
        return data;
    }

    public void setData(ArrayList<PushMsgData> data) {
        this.data = data;
    }
}
