/*
 * Holds a list of RecruitItems behind a getter and setter; the list is stored and returned without
 * copying.
 */
package com.jalnerel.train.model.recruit;

import java.util.ArrayList;

public class FavoriteData {
    private ArrayList<RecruitItems> list;


    public ArrayList<RecruitItems> getList() {
        return list;
    }

    public void setList(ArrayList<RecruitItems> list) {
        this.list = list;
    }

}
