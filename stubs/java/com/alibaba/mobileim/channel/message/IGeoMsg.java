// Stand-in for the IM SDK's location message: a message of sub type 8 is one.
package com.alibaba.mobileim.channel.message;

public interface IGeoMsg {

    double getLatitude();

    double getLongitude();

    /** The address text. */
    String getContent();
}
