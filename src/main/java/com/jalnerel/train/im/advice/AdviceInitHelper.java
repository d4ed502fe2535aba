/*
 * Registers six custom advice classes with the IM SDK's pointcut table through AdviceBinder, one
 * per pointcut: the notification, the chatting page UI and operation, the conversation list UI and
 * operation, and the global SDK config. bindAllAdvice is a single static call and keeps no state
 * of its own.
 */
package com.jalnerel.train.im.advice;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.jalnerel.train.im.custom.CustomYWSDKGlobalConfig;

public class AdviceInitHelper {
    /**
     * 注册所有的AOP插面
     */
    public static void bindAllAdvice() {
        //bindAdvice接口用于向切点注册表中添加插面
        //绑定通知栏样式插面
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotificationAdvice.class);
        //绑定消息界面插面
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUIAdvice.class);
        //绑定消息界面功能插面
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChattingPageOperateionAdvice.class);
        //绑定联系人界面插面
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUICustomAdvice.class);
        //绑定联系人界面功能插面
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperationCustomAdvice.class);
        // Unlike the other five bindings, this one takes its class from the custom package rather
        // than this advice package.
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, CustomYWSDKGlobalConfig.class);
    }
}
