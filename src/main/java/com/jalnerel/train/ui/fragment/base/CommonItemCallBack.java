/*
 * Hands a parsed item list back to the list fragment for display.
 */
package com.jalnerel.train.ui.fragment.base;

import java.util.List;

public interface CommonItemCallBack<ITEM_MODEL> {

    void execute(List<ITEM_MODEL> list);
}
