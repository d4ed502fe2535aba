/*
 * Adds a demand id and a pay type to the shared payment fields, and its toString prints only these
 * two subclass fields.
 */
package com.jalnerel.train.model.pay;

public class PayParamsAppoint extends BasePayParams {
    public int demand_id;
    public int pay_type;
    @Override
    public String toString() {
        return "PayParamsBargainSelect{" +
                "demand_id=" + demand_id +
                ", pay_type=" + pay_type +
                '}';
    }
}
