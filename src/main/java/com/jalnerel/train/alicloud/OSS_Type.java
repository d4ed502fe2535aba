/*
 * String constants naming upload categories, each the lowercase form of its constant name, such as
 * PRIVATE_VIDEO as private_video.
 */
package com.jalnerel.train.alicloud;

public interface OSS_Type {
    String HTML = "html";
    String VIDEO = "video";
    String PRIVATE_VIDEO = "private_video";
    String PRIVATE_HTML = "private_html";
    String AVATAR = "avatar";
    String PASSPORT = "passport";
    String CERT = "cert";
    String FORUM = "forum";
    String SERVICE = "service";
    String DEMAND = "demand";
    String PROGRESS = "progress";
    String PHOTOS = "photos";
    String NORMAL = "normal";
}
