/*
 * Bean with public fields for an id, a brand, a word and a list of CarTypeData entries. Only datas
 * and word have accessors; id and car_brand are read and set directly.
 */
package com.jalnerel.train.model.forum;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class CarDataBean extends BaseObject {

    public int id;
    public String car_brand;
    public ArrayList<CarTypeData> datas;
    public String word;

    public void setDatas(ArrayList<CarTypeData> datas) {
        this.datas = datas;
    }

    public ArrayList<CarTypeData> getDatas() {
        return datas;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
