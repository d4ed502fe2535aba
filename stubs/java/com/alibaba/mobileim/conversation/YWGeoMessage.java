// Stand-in for the IM SDK's location message (sub type 8).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.message.IGeoMsg;

/**
 * Location message whose coordinates and content are read from the YWGeoMessageBody it was built
 * with.
 */
public class YWGeoMessage extends YWMessage implements IGeoMsg {

    private static final long serialVersionUID = 1L;

    YWGeoMessage(YWGeoMessageBody body) {
        super(YWMessageChannel.SUB_TYPE_GEO, body);
    }

    @Override
    public double getLatitude() {
        return ((YWGeoMessageBody) getMessageBody()).getLatitude();
    }

    @Override
    public double getLongitude() {
        return ((YWGeoMessageBody) getMessageBody()).getLongitude();
    }

    @Override
    public String getContent() {
        return getMessageBody().getContent();
    }
}
