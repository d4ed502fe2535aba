/*
 * Extends BaseObject with a list of IdAndNameData; the data field is public and can also be
 * reached through its getter and setter.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class JobTypeDataBean extends BaseObject{
	public ArrayList<IdAndNameData> data;
	public void setData(ArrayList<IdAndNameData> data) {
		this.data = data;
	}
	public ArrayList<IdAndNameData> getData() {
		return data;
	}
	
	

}
