// Stand-in for the IM SDK's point cuts: the places of the chat screen, the conversation list, the
// notifications and the SDK config where an advice of the app is asked.
package com.alibaba.mobileim.aop;

public enum PointCutEnum implements Pointcut {
    NOTIFICATION_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
    YWSDK_GLOBAL_CONFIG_POINTCUT
}
