/*
 * Response envelope carrying one WalletModel in data, with a toString that delegates to it.
 */
package com.jalnerel.train.model.wallet;

import com.jalnerel.train.model.base.BaseObject;

public class WalletResult extends BaseObject {
    public WalletModel data;

    @Override
    public String toString() {
        return "WalletResult{" +
                "data=" + data +
                '}';
    }
}
