/*
 * Holds the payment fields that each pay request class below inherits: channel, password and
 * amount, all kept as strings.
 */
package com.jalnerel.train.model.pay;

public class BasePayParams {
    public String pay_channel;
    public String pay_password;
    public String pay_amount;

    @Override
    public String toString() {
        return "BasePayParams{" +
                "pay_channel=" + pay_channel +
                ", pay_password='" + pay_password + '\'' +
                ", pay_amount=" + pay_amount +
                '}';
    }
}
