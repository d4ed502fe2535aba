/*
 * Response envelope whose data is a list of EnterpriseModel entries. Its toString prints the list
 * through each element's own toString, which is what shows up when HttpUtils logs the parsed
 * result.
 */
package com.jalnerel.train.model.wallet;

import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseModel;

import java.util.List;

public class EnterpriseWalletResult extends BaseObject {
    public List<EnterpriseModel> data;

    @Override
    public String toString() {
        return "EnterpriseWalletResult{" +
                "data=" + data +
                '}';
    }
}
