/*
 * A plain bean for one article: id, title, thumbnail, a created_at_alias string, a hit count,
 * content_url and a share configuration, each with a getter and a setter and no checks.
 */
package com.jalnerel.train.model.news;

import com.jalnerel.train.model.course.AdvShareConfig;

/**
 * One news article: a list row and also the payload of NewsDetailsDataBean, where
 * content_url and share_config are read.
 */
public class NewsMainItem {
    private int id;
    private String title;
    private String thumbnail;
    /**
     * created_at_alias is kept as a finished string; nothing here parses or formats a date.
     */
    private String created_at_alias;
    /**
     * hits is an int, so a missing value reads as 0.
     */
    private int hits;
    private String content_url;
    /**
     * share_config is an AdvShareConfig reference and stays null until it is set, so a list row
     * that never had it set returns null from getShare_config.
     */
    private AdvShareConfig share_config;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCreated_at_alias() {
        return created_at_alias;
    }

    public void setCreated_at_alias(String created_at_alias) {
        this.created_at_alias = created_at_alias;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public AdvShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(AdvShareConfig share_config) {
        this.share_config = share_config;
    }
}
