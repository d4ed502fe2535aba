/*
 * Response envelope with a list of WithdrawModel entries; printing it goes through each entry's
 * toString, which masks the pay password.
 */
package com.jalnerel.train.model.wallet;

import com.jalnerel.train.model.base.BaseObject;

import java.util.List;

public class WithdrawResult extends BaseObject {
    public List<WithdrawModel> data;

    @Override
    public String toString() {
        return "WithdrawResult{" +
                "data=" + data +
                '}';
    }
}
