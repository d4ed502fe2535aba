/*
 * A response wrapper whose data is a single CategoryModelTwo, with its template lists and pricing
 * settings.
 */
package com.jalnerel.train.model.category;

import com.jalnerel.train.model.base.BaseObject;

public class SendDataResult extends BaseObject
{
    public CategoryModelTwo data;

    @Override
    public String toString()
    {
        return "SendDataResult{" +
                "data=" + data +
                '}';
    }
}
