package com.jalnerel.train.ui.expand;

/**
 * 模版类型接口
 */

public interface TemplateType {

    String TYPE_DATE = "date";          // date 时间
    String TYPE_DATETIME = "datetime";  // datetime 日期时间
    String TYPE_STRING = "string";      // string 字符串
    String TYPE_TEXT_AREA = "textarea"; // textarea 大文本
    String TYPE_RADIO = "radio";        // radio 单选框
    String TYPE_CHECKBOX = "checkbox";  // checkbox 复选框
    String TYPE_BOOL = "bool";          // bool 开关（情况同radio，可参考）
    String TYPE_NUM = "num";            // num 数字，可输入，可增减
    String TYPE_PRICE = "price";        // price 支持三种固定、浮动、面议
    String TYPE_PRICE_LINK = "price_link";          // price_link 关联三种价格
    String TYPE_ATTACHMENT = "attachment";          // attachment 附件
    String TYPE_CATEGORY_ID = "category_id";        // category_id 类型
    String TYPE_LBS = "lbs";                        // lbs 位置


    // 价格类型
    String KEY_PRICE = "price";
    String KEY_PRICE_FIXED = "price_fixed";    // price_fixed 固定
    String KEY_SERVICE_TIME = "service_time";  // service_time 预计提供时间
    String KEY_SERVICE_END_TIME = "service_end_time";  // service_end_time 截至时间
    String KEY_PRICE_FIXED_VALUE_DISCUSS = "0";  // 面议
    String KEY_PRICE_FIXED_VALUE_FIXED = "1";  // 固定
    String KEY_PRICE_FIXED_VALUE_RAISE = "2";  // 浮动

    //number child type
    String NUM_CHILD_TYPE_INT = "int";          // 整型
    String NUM_CHILD_TYPE_FLOAT = "float";      // 浮点型
}
