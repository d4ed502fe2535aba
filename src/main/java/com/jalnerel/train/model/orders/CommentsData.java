/*
 * Pairs a Pager with one page's list of Comment entries.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.enterprise_recruit.Pager;

import java.util.ArrayList;

public class CommentsData {

    public Pager pager;
    public ArrayList<Comment> list;

}
