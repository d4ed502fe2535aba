/*
 * Holds a public list of MyAddressBean that starts as an empty Guava ArrayList rather than null,
 * though callers can reassign it.
 */
package com.jalnerel.train.model.personal;

import com.google.common.collect.Lists;

import java.util.List;

public class MyAddressData {
    public MyAddressData() {
    }

    public List<MyAddressBean> list = Lists.newArrayList();

    @Override
    public String toString() {
        return "MyAddressData{" +
                "list=" + list +
                '}';
    }
}
