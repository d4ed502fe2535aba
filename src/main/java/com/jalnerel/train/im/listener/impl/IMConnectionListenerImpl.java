/*
 * Receives the IM SDK's connect and disconnect events and only passes each one to Timber.d, tagged
 * with the "im_: " prefix and the class and method name.
 */
package com.jalnerel.train.im.listener.impl;

import com.alibaba.mobileim.IYWConnectionListener;
import com.jalnerel.train.utils.Timber;

/**
 * IM 连接状态监听
 */
public class IMConnectionListenerImpl implements IYWConnectionListener {

    @Override
    public void onConnected() {
        Timber.d("im_: IMConnectionListenerImpl.onConnected");
    }

    @Override
    public void onDisconnected(int code, String info) {
        Timber.d("im_: IMConnectionListenerImpl.onDisconnected: code = %s, info = %s", code, info);
    }
}
