package com.jalnerel.train.im.custom;

/**
 * Description: 自定义消息 常量
 */
public class CustomMessageType {
    //私有名片
    public static final String CARD = "CallingCard";
    //私有图片
    public static final String PRIVATE_IMAGE = "PrivateImage";
    //私有图片已读状态
    public static final String PRIVATE_IMAGE_READ_STATUS = "PrivateImageRecvRead";
    //群招呼
    public static final String GREETING = "Greeting";

    //端内位置消息
    public static final String P2P_CUS_POSITION = "TYPE_POSITION_INFO";
}
