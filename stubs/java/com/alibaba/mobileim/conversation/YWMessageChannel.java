// Stand-in for the IM SDK's message factory.
package com.alibaba.mobileim.conversation;

/**
 * Builds unsent messages with a body and a sub type; author and time are set only when the message
 * is sent.
 */
public final class YWMessageChannel {

    public static final int SUB_TYPE_TEXT = 0;
    public static final int SUB_TYPE_GEO = 8;
    public static final int SUB_TYPE_TRIBE_CUSTOM = 17;
    public static final int SUB_TYPE_CUSTOM = 66;

    private YWMessageChannel() {
    }

    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        return new YWMessage(SUB_TYPE_TEXT, body);
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWGeoMessage(new YWGeoMessageBody(latitude, longitude, address));
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(SUB_TYPE_CUSTOM, body);
    }

    public static YWMessage createTribeCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(SUB_TYPE_TRIBE_CUSTOM, body);
    }
}
