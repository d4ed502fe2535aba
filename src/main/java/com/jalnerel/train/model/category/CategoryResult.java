/*
 * A response wrapper whose data field carries the first-level category list; each entry nests its
 * own second-level categories.
 */
package com.jalnerel.train.model.category;

import com.jalnerel.train.model.base.BaseObject;

import java.util.List;

public class CategoryResult extends BaseObject
{
    public List<CategoryModelOne> data;

    @Override
    public String toString()
    {
        return "CategoryResult{" +
                "data=" + data +
                '}';
    }
}
