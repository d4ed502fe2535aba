/*
 * Handles the IM SDK's contact operation notices by passing userId, appKey and the operation text
 * to Timber.d under the "im_: " prefix; no state changes.
 */
package com.jalnerel.train.im.listener.impl;

import com.alibaba.mobileim.contact.IYWContactOperateNotifyListener;
import com.jalnerel.train.utils.Timber;

/**
 * IM 联系人操作通知监听
 */
public class IMContactOperateNotifyListenerImpl implements IYWContactOperateNotifyListener {

    @Override
    public void onContactOperate(String userId, String appKey, String operation) {
        Timber.d("im_: IMContactOperateNotifyListenerImpl.onContactOperate: userId = %s, appKey = %s, operation = %s",
                userId, appKey, operation);
    }
}
