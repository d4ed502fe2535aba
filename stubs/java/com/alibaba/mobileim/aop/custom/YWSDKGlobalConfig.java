// Stand-in for the IM SDK's global switches, read from the advice bound to
// YWSDK_GLOBAL_CONFIG_POINTCUT. This stand-in only acts on enableAutoLogin.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {

    public YWSDKGlobalConfig(Pointcut pointcut) {
    }

    /** Whether a successful login is stored so the next start logs the same user in by itself. */
    public boolean enableAutoLogin() {
        return true;
    }

    public boolean enableInputStatus() {
        return false;
    }

    public boolean enableBlackList() {
        return false;
    }

    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }

    public boolean enableConversationDraft() {
        return false;
    }

    public boolean enableMsgReadStatus() {
        return false;
    }

    public boolean enableCompressContactHead() {
        return false;
    }

    public long getReadyProfileReUpdateTimeGap() {
        return 0;
    }
}
