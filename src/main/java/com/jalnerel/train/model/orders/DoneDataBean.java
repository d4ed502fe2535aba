/*
 * Response wrapper extending BaseObject whose public data holds one DoneData.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;

public class DoneDataBean extends BaseObject {

    public DoneData data;

}
