/*
 * Holds a user's profile fields together with a TopicUserInfoForumDetail that carries that user's
 * forum statistics and badges. It is not Parcelable, and toString prints every field including the
 * nested detail. TopicUserInfoData wraps it together with a flag marking the current user.
 */
package com.jalnerel.train.model;

/**
 * 用户信息
 */
public class TopicUserInfoBean {
    public int id;
    public String nickname;
    public String avatar;
    public String phone;
    /**
     * 阿里云id，聊天用
     */
    public String ali_user_id;
    /**
     * 阿里云密码，聊天用
     */
    public String ali_password;
    /**
     * 所属部门
     */
    public int organization_id;
    /**
     * 用户积分等信息
     */
    public TopicUserInfoForumDetail forum_detail;

    @Override
    public String toString() {
        return "TopicUserInfoBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", ali_user_id='" + ali_user_id + '\'' +
                ", ali_password='" + ali_password + '\'' +
                ", organization_id=" + organization_id +
                ", forum_detail=" + forum_detail +
                '}';
    }
}
