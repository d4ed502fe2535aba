/*
 * A plain mutable bean of six String fields, each with a getter and a setter; nothing is checked,
 * so any field may be null until set.
 */
package com.jalnerel.train.model.errorcode;

/**
 * Details of one error code (ErrorCodeDetailsDataBean.data).
 */
public class ErrorCodeDetailsData {
    /**
     * Every field starts null, and each setter stores the given reference as it is, null included.
     */
    private String system;
    private String code;
    private String range;
    private String info_cn;
    private String info_en;
    private String desc;

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getInfo_cn() {
        return info_cn;
    }

    public void setInfo_cn(String info_cn) {
        this.info_cn = info_cn;
    }

    public String getInfo_en() {
        return info_en;
    }

    public void setInfo_en(String info_en) {
        this.info_en = info_en;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
