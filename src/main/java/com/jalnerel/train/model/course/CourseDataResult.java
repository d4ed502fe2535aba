/*
 * A response wrapper extending BaseObject whose public data field holds one CourseData.
 */
package com.jalnerel.train.model.course;

import com.jalnerel.train.model.base.BaseObject;

public class CourseDataResult extends BaseObject
{
    public CourseData data;
}
