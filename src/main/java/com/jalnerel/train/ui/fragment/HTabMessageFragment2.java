package com.jalnerel.train.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.mobileim.YWIMKit;
import com.jalnerel.train.R;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MessageActivity;
import com.jalnerel.train.ui.base.BaseFragment;

/**
 * The message tab: the entries of the system and order inbox, and the IM conversation list,
 * which is put in again after a login (isReLogin) so that it shows the new user's chats.
 */
public class HTabMessageFragment2 extends BaseFragment implements View.OnClickListener {

    /** Set by login, register and logout: the conversation list belongs to another user, or to none, now. */
    public static boolean isReLogin;

    private View loginTV;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_message_tab;
    }

    @Override
    public void init() {
        fragmentRoot.findViewById(R.id.sysMsgLayout).setOnClickListener(this);
        fragmentRoot.findViewById(R.id.orderMsgLayout).setOnClickListener(this);
        loginTV = fragmentRoot.findViewById(R.id.loginTV);
        loginTV.setOnClickListener(this);
        showConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isReLogin || loginTV.getVisibility() == View.VISIBLE) {
            isReLogin = false;
            showConversations();
        }
    }

    private void showConversations() {
        YWIMKit imKit = IMUtils.getIMKit();
        boolean loggedIn = !TextUtils.isEmpty(mApplication.getToken()) && imKit != null;
        loginTV.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        fragmentRoot.findViewById(R.id.conversationContainerFL).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.conversationContainerFL, imKit.getConversationFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sysMsgLayout:
                startActivity(new Intent(mActivity, MessageActivity.class).putExtra(MessageActivity.TYPE_KEY, MessageActivity.TYPE_SYS));
                break;
            case R.id.orderMsgLayout:
                startActivity(new Intent(mActivity, MessageActivity.class).putExtra(MessageActivity.TYPE_KEY, MessageActivity.TYPE_ORDERS));
                break;
            case R.id.loginTV:
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
        }
    }
}
