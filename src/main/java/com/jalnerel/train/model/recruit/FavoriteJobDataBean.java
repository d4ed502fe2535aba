/*
 * Extends BaseObject with a RecruitItems list held directly in data, rather than nested in a
 * wrapper as FavoriteData does.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class FavoriteJobDataBean extends BaseObject {

    private ArrayList<RecruitItems> data;

    public void setData(ArrayList<RecruitItems> data) {
        this.data = data;
    }

    public ArrayList<RecruitItems> getData() {
        return data;
    }
}
