/*
 * BaseObject subclass carrying an AdvShareConfig as data; toString prints it through that object's
 * own toString.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.course.AdvShareConfig;

public class RedPacketSharedResult extends BaseObject {
    public AdvShareConfig data;

    @Override
    public String toString() {
        return "RedPacketSharedResult{" +
                "data=" + data +
                '}';
    }
}
