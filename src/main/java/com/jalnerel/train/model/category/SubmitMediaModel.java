package com.jalnerel.train.model.category;

/**
 * 说明：提交的媒体数据
 */
public class SubmitMediaModel {
    /**
     * 1: image;
     * 2:voice;
     * 3: video;
     * 4:gif;
     */
    public int type;
    public String url; // or qiniu_url
    /**
     * All attrs are strings, so widths, durations and sizes need parsing before numeric use.
     */
    public String attr1; // image: w (宽度); voice: duration(时长); video: duration(时长);
    public String attr2; // image: h (高度); voice: size(大小);    video: size(大小);
    public String attr3; // video: thumb url;
    public String attr4; // video: thumb w;
}
