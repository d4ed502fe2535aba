/*
 * Handles the IM SDK's contact-cache updates by passing userId and appKey to Timber.d under the
 * "im_: " prefix; nothing else happens.
 */
package com.jalnerel.train.im.listener.impl;

import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;
import com.jalnerel.train.utils.Timber;

/**
 * IM 联系人缓存更新监听
 */
public class IMContactCacheUpdateListenerImpl implements IYWContactCacheUpdateListener {

    @Override
    public void onContactCacheUpdate(String userId, String appKey) {
        Timber.d("im_: IMContactCacheUpdateListenerImpl.onContactCacheUpdate: userId = %s, appKey = %s", userId, appKey);
    }
}
