/*
 * Response envelope that adds a ServiceDetailsData payload to BaseObject's status fields.
 */
package com.jalnerel.train.model.services;

import com.jalnerel.train.model.base.BaseObject;

public class ServiceDetailsDataBean extends BaseObject {
   public ServiceDetailsData data;
}
