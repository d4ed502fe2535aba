/*
 * Response wrapper extending BaseObject whose public data holds one OrdersMainListData page.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;

/**
 * 订单总体的数据bean类
 */

public class OrdersMainListDataBean extends BaseObject {

    public OrdersMainListData data;

}
