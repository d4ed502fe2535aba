/*
 * Adds a bargain id to the shared payment fields, and its toString leaves out the inherited
 * channel, password and amount.
 */
package com.jalnerel.train.model.pay;

public class PayParamsBargainEnterprise extends BasePayParams {
    public int bargain_id;

    @Override
    public String toString() {
        return "PayParamsBargainSelect{" +
                "bargain_id=" + bargain_id +
                '}';
    }
}
