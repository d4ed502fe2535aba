/*
 * BaseObject subclass whose data field is a list of strings.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class ReportDataBean extends BaseObject {
    public ArrayList<String> data;
}
