package com.jalnerel.train.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a wrap_content list (a drop-down of choices). It keeps the support
 * library's auto-measure: the RecyclerView lays its items out while measuring and takes their
 * size, up to the room its parent gives, and scrolls beyond that.
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
    }
}
