// Stand-in for the IM SDK's conversation list UI advice: the defaults the list uses when the app
// overrides nothing (0 / null = the list's own look, a view type below 0 = the list's own row).
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

public class IMConversationListUI {

    public IMConversationListUI(Pointcut pointcut) {
    }

    public boolean enableSearchConversations(Fragment fragment) {
        return false;
    }

    public int getCustomBackgroundResId() {
        return 0;
    }

    /** A colour string such as "#rrggbb" for the rows of top conversations, or null. */
    public String getCustomTopConversationColor() {
        return null;
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }

    public void onResume(Fragment fragment) {
    }

    public void onDestroy(Fragment fragment) {
    }

    /** Hides the list's own title; a custom title is shown all the same. */
    public boolean needHideTitleView(Fragment fragment) {
        return false;
    }

    public boolean needHideNullNetWarn(Fragment fragment) {
        return false;
    }

    public void setCustomTitleProgressBar(Fragment fragment, View titleBar, boolean isShowProgressBar) {
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    public int getCustomItemViewType(YWConversation conversation) {
        return -1;
    }

    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType,
                                  YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        return null;
    }

    public int getTribeConversationHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }
}
