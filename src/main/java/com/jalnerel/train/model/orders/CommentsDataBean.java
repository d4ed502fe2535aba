/*
 * Response wrapper extending BaseObject whose public data field holds one CommentsData page.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;

public class CommentsDataBean extends BaseObject {

    public CommentsData data;

}
