// Stand-in for the IM SDK's smiley cache handed to notification advice; this stand-in has no smileys.
package com.alibaba.mobileim.utility;

public final class IMSmilyCache {

    private static final IMSmilyCache INSTANCE = new IMSmilyCache();

    private IMSmilyCache() {
    }

    public static IMSmilyCache getInstance() {
        return INSTANCE;
    }
}
