/*
 * Wraps one page of talent results: a pager plus the list held in three shapes, an untyped object,
 * a raw Gson JsonArray and a typed ResumeDetailsBaseModel list. Nothing in this file fills or
 * converts between them.
 */
package com.jalnerel.train.model.recruit;

import com.jalnerel.train.model.base.BaseObject;
import com.google.gson.JsonArray;

import java.util.List;

public class TalentListResult extends BaseObject {


    @Override
    public String toString() {
        return "TalentListResult{" +
                "data=" + data +
                '}';
    }

    /**
     * Declared non-static, so each instance is tied to an enclosing TalentListResult.
     */
    public class TalentDataBean {
        public PagerBean pager;
        public Object list_raw;
        public JsonArray list;
        public List<ResumeDetailsBaseModel> realList;

        @Override
        public String toString() {
            return "TalentDataBean{" +
                    "pager=" + pager +
                    "_raw=" + list_raw +
                    "list=" + list +
                    "realList=" + realList +
                    '}';
        }
    }

    public TalentDataBean data;
}
