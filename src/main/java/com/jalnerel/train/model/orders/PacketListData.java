/*
 * Holds a list of PacketList entries together with a ShareConfig and the share_self string, using
 * plain getters and setters with no logic.
 */
package com.jalnerel.train.model.orders;

import java.util.ArrayList;

public class PacketListData {
    /**
     * Unlike ShareConfig, which it holds, this class does not implement Parcelable.
     */
    private ArrayList<PacketList> list;
    private ShareConfig share_config;
    private String share_self;

    public ArrayList<PacketList> getList() {
        return list;
    }

    public void setList(ArrayList<PacketList> list) {
        this.list = list;
    }

    public ShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(ShareConfig share_config) {
        this.share_config = share_config;
    }

    public String getShare_self() {
        return share_self;
    }

    public void setShare_self(String share_self) {
        this.share_self = share_self;
    }
}
