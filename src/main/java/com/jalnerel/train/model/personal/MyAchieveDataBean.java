/*
 * Extends BaseObject with a list of MyAchieveData behind a getter and setter; the list stays null
 * until it is set.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class MyAchieveDataBean extends BaseObject {
	private ArrayList<MyAchieveData> data;

	public void setData(ArrayList<MyAchieveData> data) {
		this.data = data;
	}

	public ArrayList<MyAchieveData> getData() {
		return data;
	}

}
