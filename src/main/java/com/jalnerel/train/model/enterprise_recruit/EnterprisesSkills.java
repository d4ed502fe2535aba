/*
 * Plain, non-Parcelable holder of a creation time, its display text and a Company list.
 */
package com.jalnerel.train.model.enterprise_recruit;

import com.jalnerel.train.model.recruit.Company;

import java.util.List;

public class EnterprisesSkills {
    public String      created_at_alias; //技能创建时间
    public long        created_at;       //技能创建时间
    public List<Company> company;

}
