/*
 * Extends BaseObject with one MyAddressData in data, which stays null until it is assigned, and
 * toString prints it.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

public class MyAddressResult extends BaseObject {
    public MyAddressData data;

    public MyAddressResult() {
    }

    @Override
    public String toString() {
        return "MyAddressResult{" +
                "data=" + data +
                '}';
    }
}
