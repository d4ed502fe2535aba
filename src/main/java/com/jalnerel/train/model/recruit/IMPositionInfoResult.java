/*
 * Extends BaseObject with one IMPositionInfoEntity; toString prints only that data field, through
 * the entity's own toString.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class IMPositionInfoResult extends BaseObject {
    public IMPositionInfoEntity data;

    @Override
    public String toString() {
        return "IMPositionInfoResult{" +
                "data=" + data +
                '}';
    }
}
