/*
 * Carries only the inherited channel, password and amount, and takes its toString from
 * BasePayParams.
 */
package com.jalnerel.train.model.pay;

public class PayParamsRecharge extends BasePayParams {
}
