/*
 * BaseObject result envelope whose data field carries a single EnterpriseRecruitModel; toString
 * prints only that field.
 */
package com.jalnerel.train.model.enterprise_recruit;

import com.jalnerel.train.model.base.BaseObject;

public class EnterpriseDetailsResult extends BaseObject {
    public EnterpriseRecruitModel data;

    @Override
    public String toString() {
        return "EnterpriseDetailsResult{" + "data=" + data + '}';
    }
}
