/*
 * Holds one appraisal: the author's avatar and nickname, the level, the remark and the creation
 * time, behind getters and setters only.
 */
package com.jalnerel.train.model.course;

/**
 * One appraisal of a course (EvaluateBean.appraises). level is 1 bad, 2 normal, 3 good;
 * create_time is in seconds.
 */
public class EvaluateContentData {
    private String avatar;
    private String nickname;
    /**
     * Stored as given; values outside 1 to 3, and the default 0, are not rejected here.
     */
    private int level;
    private String remark;
    /**
     * Kept as a long, so multiplying by 1000 for milliseconds cannot overflow, e.g. 1500000000
     * seconds becomes 1500000000000 ms.
     */
    private long create_time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
