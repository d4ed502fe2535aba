/*
 * Extends BaseObject with one MyExamResultData, reached through a getter and setter.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

public class MyExamResultDataBean extends BaseObject {
	private MyExamResultData data;

	public void setData(MyExamResultData data) {
		this.data = data;
	}
	public MyExamResultData getData() {
		return data;
	}

}
