/*
 * Turns on a fixed set of SDK features by overriding YWSDKGlobalConfig switches so that each
 * returns true, and sets the gap before a profile is updated again. A lazily created, process-wide
 * instance is shared through getInstance.
 */
package com.jalnerel.train.im.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

public class CustomYWSDKGlobalConfig extends YWSDKGlobalConfig {

    /**
     * Volatile, so a thread that skips the synchronized block in getInstance sees either null or a
     * fully constructed instance.
     */
    public volatile static CustomYWSDKGlobalConfig mInstance;

    private CustomYWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    public static CustomYWSDKGlobalConfig getInstance() {
        if (mInstance == null) {
            synchronized (CustomYWSDKGlobalConfig.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (mInstance == null) {
                    // The superclass gets a null Pointcut.
                    mInstance = new CustomYWSDKGlobalConfig(null);
                }
            }
        }
        return mInstance;
    }

    /**
     * 自动登录
     */
    @Override
    public boolean enableAutoLogin() {
        return true;
    }

    /**
     * 消息输入状态信息下发
     */
    @Override
    public boolean enableInputStatus() {
        return true;
    }

    /**
     * 启用黑名单功能
     */
    @Override
    public boolean enableBlackList() {
        return true;
    }

    /**
     * 启用群组@我机制下发
     */
    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return true;
    }

    /**
     * 会话草稿
     */
    @Override
    public boolean enableConversationDraft() {
        return true;
    }

    /**
     * 单聊会话消息的已读未读功能
     */
    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }

    /**
     * 尝试压缩头像，防止ANR，SDK默认不压缩用户头像，开启后，SDK提供头像压缩尺寸方法
      */
    @Override
    public boolean enableCompressContactHead() {
        return true;
    }


    @Override
    public long getReadyProfileReUpdateTimeGap() {
        // The product evaluates to 86400, the gap the SDK reads before updating a prepared profile
        // again.
        return 24*60*60;
    }
}
