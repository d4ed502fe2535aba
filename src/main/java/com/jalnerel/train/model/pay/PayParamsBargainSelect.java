/*
 * Adds a bargain id and a pay type to the shared payment fields, and its toString lists only these
 * two, not the inherited ones.
 */
package com.jalnerel.train.model.pay;

public class PayParamsBargainSelect extends BasePayParams {
    public int bargain_id;
    public int pay_type;

    @Override
    public String toString() {
        return "PayParamsBargainSelect{" +
                "bargain_id=" + bargain_id +
                ", pay_type=" + pay_type +
                '}';
    }
}
