/*
 * Wraps a PacketListData as data on a BaseObject subclass; the accessors store and return the
 * reference as given.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;

public class PacketListDataBean extends BaseObject{
    private PacketListData data;

    public PacketListData getData() {
        return data;
    }

    public void setData(PacketListData data) {
        this.data = data;
    }
}
