/*
 * Holds a list of id-and-name entries behind a getter and setter; the list is stored and returned
 * as given, without copying.
 */
package com.jalnerel.train.model.recruit;

import java.util.ArrayList;

public class ChatWordData {
    private ArrayList<IdAndNameData> list;

    public ArrayList<IdAndNameData> getList() {
        return list;
    }

    public void setList(ArrayList<IdAndNameData> list) {
        this.list = list;
    }
}
