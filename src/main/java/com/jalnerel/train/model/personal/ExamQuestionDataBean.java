/*
 * Extends BaseObject with one ExamQuestionData, reached through a getter and setter.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

public class ExamQuestionDataBean extends BaseObject {
	private ExamQuestionData data;

	public void setData(ExamQuestionData data) {
		this.data = data;
	}
	public ExamQuestionData getData() {
		return data;
	}

}
