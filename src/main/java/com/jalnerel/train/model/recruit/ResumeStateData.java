/*
 * Holds four int flags reporting which parts of a user's recruitment profile are filled in. The
 * getters and setters do no range checks, so any int is kept as received.
 */
package com.jalnerel.train.model.recruit;

public class ResumeStateData {

    //是否完善简历
    private int has_resume;
    //是否完善求职意向
    private int has_intention;
    //是否完善采集简历
    private int has_recruit;
    //是否已经完善公司资料
    private int has_company;

    public int getHas_resume() {
        return has_resume;
    }

    public void setHas_resume(int has_resume) {
        this.has_resume = has_resume;
    }

    public int getHas_intention() {
        return has_intention;
    }

    public void setHas_intention(int has_intention) {
        this.has_intention = has_intention;
    }

    public int getHas_recruit() {
        return has_recruit;
    }

    public void setHas_recruit(int has_recruit) {
        this.has_recruit = has_recruit;
    }

    public int getHas_company() {
        return has_company;
    }

    public void setHas_company(int has_company) {
        this.has_company = has_company;
    }
}
