/*
 * Holds four integer counters, one per badge. Each counter reads 0 until it is assigned, and
 * toString prints all four in declaration order.
 */
package com.jalnerel.train.model.personal;

public class BadgeListBean {
    public int profile_msg;      // 个人中心角标
    public int redpack_msg;      // 现金红包角标
    public int forum_msg;        // 社区论坛角标
    public int grab_wait_pay_total;  // 待选择技师总数

    @Override
    public String toString() {
        return "BadgeListBean{" +
                "profile_msg=" + profile_msg +
                ", redpack_msg=" + redpack_msg +
                ", forum_msg=" + forum_msg +
                ", grab_wait_pay_total=" + grab_wait_pay_total +
                '}';
    }
}
