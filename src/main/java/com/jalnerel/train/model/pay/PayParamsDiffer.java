/*
 * Adds a demand id to the shared payment fields, and its toString prints only that id.
 */
package com.jalnerel.train.model.pay;

public class PayParamsDiffer extends BasePayParams {
    public int demand_id;

    @Override
    public String toString() {
        return "PayParamsDiffer{" +
                "demand_id=" + demand_id +
                '}';
    }
}
