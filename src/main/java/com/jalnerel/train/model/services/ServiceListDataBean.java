/*
 * Response envelope pairing BaseObject's status fields with one page of ServiceListData.
 */
package com.jalnerel.train.model.services;

import com.jalnerel.train.model.base.BaseObject;

public class ServiceListDataBean extends BaseObject {

   public ServiceListData data;
}
