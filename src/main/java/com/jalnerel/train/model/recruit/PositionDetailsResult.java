/*
 * Adds one public PositionBean under data to whatever BaseObject carries, and toString includes it
 * through PositionBean.toString.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class PositionDetailsResult extends BaseObject {
    public PositionBean data;

    @Override
    public String toString() {
        return "PositionDetailsResult{" +
                "data=" + data +
                '}';
    }
}
