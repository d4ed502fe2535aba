/*
 * Extends BaseObject with one EnterpriseInfoManagerBean, which groups a ManagerUserInfoBean with
 * two int totals. Both nested types are inner classes of this result. Each toString prints its own
 * fields and uses the nested object's toString.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;

public class EnterpriseInfoManagerResult extends BaseObject {
    public EnterpriseInfoManagerBean data;

    @Override
    public String toString() {
        return "EnterpriseInfoResult{" +
                "data=" + data +
                '}';
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing EnterpriseInfoManagerResult
     * instance.
     */
    public class EnterpriseInfoManagerBean {
        public ManagerUserInfoBean user_info;

        public int favorite_total;

        public int job_total;

        /**
         * The totals are printed in single quotes, for example job_total='4'.
         */
        @Override
        public String toString() {
            return "EnterpriseInfoManagerBean{" +
                    "user_info=" + user_info + ", job_total='" + job_total + "', favorite_total='" + favorite_total + '\'' +
                    '}';
        }
    }

    public class ManagerUserInfoBean {

        public String name;

        public String job;

        public String avatar;

        /**
         * A boolean here, unlike the int authentication in CollectResumeBean.
         */
        public boolean authentication;

        public String company_title;

        @Override
        public String toString() {
            return "ManagerUserInfoBean{" +
                    "name='" + name + '\'' +
                    ", job='" + job + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", authentication='" + authentication + '\'' +
                    ", company_title='" + company_title + '\'' +
                    '}';
        }
    }
}
