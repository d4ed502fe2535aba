/*
 * Holds one user's forum statistics: an id, a score with its name, level and percent, post,
 * comment and praise counts, a list of image strings and a list of badges. It is not Parcelable,
 * though each badge in the list is.
 */
package com.jalnerel.train.model;

import java.util.List;

public class TopicUserInfoForumDetail {
    public int ofid;
    public int score;
    public String score_name;
    public String score_level;
    public float score_percent;
    public int post_count;
    public int comment_count;
    public int praise_count;
    /**
     * Unlike some list fields in these models, this list starts null and stays null unless
     * assigned.
     */
    public List<String> forum_images;
    /**
     * Also starts null, so callers must check before iterating.
     */
    public List<TopicUserInfoForumBadges> forum_badges;

    @Override
    public String toString() {
        return "TopicUserInfoForumDetail{" +
                "ofid=" + ofid +
                ", score=" + score +
                ", score_name='" + score_name + '\'' +
                ", score_level='" + score_level + '\'' +
                ", score_percent=" + score_percent +
                ", post_count=" + post_count +
                ", comment_count=" + comment_count +
                ", praise_count=" + praise_count +
                ", forum_images=" + forum_images +
                ", forum_badges=" + forum_badges +
                '}';
    }
}
