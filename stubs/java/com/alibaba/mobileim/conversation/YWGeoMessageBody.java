// Stand-in for the IM SDK's location message body; the content is the address.
package com.alibaba.mobileim.conversation;

public class YWGeoMessageBody extends YWMessageBody {

    private static final long serialVersionUID = 1L;

    private final double mLatitude;
    private final double mLongitude;

    YWGeoMessageBody(double latitude, double longitude, String address) {
        mLatitude = latitude;
        mLongitude = longitude;
        setContent(address);
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return getContent();
    }
}
