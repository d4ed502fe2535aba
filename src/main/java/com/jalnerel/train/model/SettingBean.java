/*
 * Plain holder for one setting as a key and value string pair, plus created_at and updated_at
 * strings kept as text.
 */
package com.jalnerel.train.model;

public class SettingBean {
    public String key;
    public String value;
    public String created_at;
    public String updated_at;

    @Override
    public String toString() {
        return "SettingBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
