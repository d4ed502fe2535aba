// Stand-in for the IM SDK's reply bar item: one button of the chat screen's reply bar.
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {

    private int mItemId;
    private int mItemImageRes;
    private String mItemLabel;
    private boolean mNeedHide;
    private View.OnClickListener mOnClickListener;

    public int getItemId() {
        return mItemId;
    }

    public void setItemId(int itemId) {
        mItemId = itemId;
    }

    public int getItemImageRes() {
        return mItemImageRes;
    }

    public void setItemImageRes(int itemImageRes) {
        mItemImageRes = itemImageRes;
    }

    public String getItemLabel() {
        return mItemLabel;
    }

    public void setItemLabel(String itemLabel) {
        mItemLabel = itemLabel;
    }

    public boolean isNeedHide() {
        return mNeedHide;
    }

    public void setNeedHide(boolean needHide) {
        mNeedHide = needHide;
    }

    public View.OnClickListener getOnClicklistener() {
        return mOnClickListener;
    }

    public void setOnClicklistener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
