/*
 * Caller hook that converts a response into items through the callback and handles item taps.
 */
package com.jalnerel.train.ui.fragment.base;

import android.view.View;

public interface CommonListListener<RESULT, ITEM_MODEL> {

    void onResult(RESULT result, CommonItemCallBack<ITEM_MODEL> callBack);

    void onItemClick(View view, ITEM_MODEL data);
}
