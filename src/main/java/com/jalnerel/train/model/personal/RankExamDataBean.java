/*
 * Extends BaseObject with one RankExamData, reached through a getter and setter.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

public class RankExamDataBean extends BaseObject {
	private RankExamData data;

	public void setData(RankExamData data) {
		this.data = data;
	}
	public RankExamData getData() {
		return data;
	}

}
