/*
 * Response envelope whose data field holds the ShopData payload, next to BaseObject's status and
 * err_msg.
 */
package com.jalnerel.train.model.services;

import com.jalnerel.train.model.base.BaseObject;

public class ShopDataBean extends BaseObject{

    /**
     * status : 1
     * err_msg :
     * data : {"title":"这是标题","remark":"这是描述","attachment":["abc","cde"]}
     */

    public ShopData data;
}
