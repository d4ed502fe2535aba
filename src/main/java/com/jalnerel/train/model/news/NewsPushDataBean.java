/*
 * Response wrapper extending BaseObject whose data is a list of IdAndNameData entries from the
 * recruit model package. The list reference is stored and returned unchanged.
 */
package com.jalnerel.train.model.news;

import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class NewsPushDataBean extends BaseObject {

    private ArrayList<IdAndNameData> data;

    public ArrayList<IdAndNameData> getData() {
        return data;
    }

    public void setData(ArrayList<IdAndNameData> data) {
        this.data = data;
    }
}
