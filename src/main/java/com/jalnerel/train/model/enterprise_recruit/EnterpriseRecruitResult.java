/*
 * BaseObject result envelope whose data holds one EnterpriseRecruitData page; toString shows only
 * that payload.
 */
package com.jalnerel.train.model.enterprise_recruit;

import com.jalnerel.train.model.base.BaseObject;

public class EnterpriseRecruitResult extends BaseObject {
    public EnterpriseRecruitData data;

    @Override
    public String toString() {
        return "EnterpriseRecruitResult{" + "data=" + data + '}';
    }
}
