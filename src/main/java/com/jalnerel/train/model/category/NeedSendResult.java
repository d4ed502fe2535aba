/*
 * A response wrapper for a published demand. Its data is a nested PactNeedSendBean holding the new
 * record's id and its online-payment flag, and that nested object's toString is embedded in this
 * class's own toString.
 */
package com.jalnerel.train.model.category;

import com.jalnerel.train.model.base.BaseObject;

/**
 * 发布需求返回的需求数据
 */
public class NeedSendResult extends BaseObject
{
    public PactNeedSendBean data;

    public static class PactNeedSendBean
    {
        public int id;
        public int pay_online_must; // 1：该需要需要线上支付、0：该需求不用线上支付

        @Override
        public String toString()
        {
            return "PactNeedSendBean{" +
                    "id=" + id +
                    "pay_online_must=" + pay_online_must +
                    '}';
        }
    }

    @Override
    public String toString()
    {
        return "NeedSendResult{" +
                "data=" + data +
                '}';
    }
}
