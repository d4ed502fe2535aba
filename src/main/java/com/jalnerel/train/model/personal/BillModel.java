/*
 * Holds one bill record with two long amounts, a remark and a time string. toString quotes the
 * remark and time but not the numbers.
 */
package com.jalnerel.train.model.personal;

/**
 * 流水model
 */
public class BillModel {
    public long amount;
    public long amount_over;
    public String remark;
    public String time;

    @Override
    public String toString() {
        return "BillModel{" +
                "amount=" + amount +
                ", amount_over=" + amount_over +
                ", remark='" + remark + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
