/*
 * Extends BaseObject with one PersonalData, reached through a getter and setter.
 */
package com.jalnerel.train.model.personal;

import com.jalnerel.train.model.base.BaseObject;

public class PersonalDataBean extends BaseObject {
    private PersonalData data;

    public void setData(PersonalData data) {
        this.data = data;
    }

    public PersonalData getData() {
        return data;
    }

}
