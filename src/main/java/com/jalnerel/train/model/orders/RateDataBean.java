/*
 * BaseObject subclass whose data field carries a list of RateItem entries.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class RateDataBean extends BaseObject {
    public ArrayList<RateItem> data;
}
