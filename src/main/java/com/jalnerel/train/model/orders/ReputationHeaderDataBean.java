/*
 * BaseObject subclass whose data field holds one EvaHeader.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;

public class ReputationHeaderDataBean extends BaseObject {
    public EvaHeader data;
}
