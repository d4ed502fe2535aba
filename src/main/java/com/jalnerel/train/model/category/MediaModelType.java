package com.jalnerel.train.model.category;

/**
 * 说明：提交的媒体类型
 */
public interface MediaModelType
{
    // 1.图片
    int PICTURE = 1;
    // 2.语音
    int VOICE = 2;
    // 3.视频
    int VIDEO = 3;
    // 4.gif（显示的时候直接显示，不需要像图片一样需要多张拼接）
    int GIF = 4;


}
