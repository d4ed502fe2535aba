/*
 * Response wrapper extending BaseObject whose data is a single OrdersMainListItem for one order.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;

/**
 * 订单详情的数据bean
 */

public class OrdersDetailsDataBean extends BaseObject {

    public OrdersMainListItem data;

}
