// Stand-in for the IM SDK's kit of one user: its core, contact and conversation services, and the
// chat screen and conversation list of this stand-in.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.LocalContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.LocalConversationService;
import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.alibaba.mobileim.kit.conversation.ConversationListFragment;

public class YWIMKit {

    private final YWIMCore mIMCore;
    private final IYWContactService mContactService;
    private final IYWConversationService mConversationService;
    private volatile boolean mEnableNotification;

    YWIMKit(String userId, String appKey) {
        mIMCore = new YWIMCore(userId, appKey);
        mContactService = new LocalContactService();
        mConversationService = new LocalConversationService(this);
        mIMCore.autoLogin();
    }

    public YWIMCore getIMCore() {
        return mIMCore;
    }

    public IYWContactService getContactService() {
        return mContactService;
    }

    public IYWConversationService getConversationService() {
        return mConversationService;
    }

    /** Whether a message that arrives for the logged-in user is shown as a system notification. */
    public void setEnableNotification(boolean enable) {
        mEnableNotification = enable;
    }

    public boolean isEnableNotification() {
        return mEnableNotification;
    }

    /** Opens this stand-in's chat screen with userId; a null appKey means the kit's own. */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        Intent intent = new Intent(YWAPI.getApplication(), ChattingActivity.class);
        intent.putExtra(ChattingActivity.EXTRA_KIT_USER_ID, mIMCore.getKitUserId());
        intent.putExtra(ChattingActivity.EXTRA_KIT_APP_KEY, mIMCore.getAppKey());
        intent.putExtra(ChattingActivity.EXTRA_TARGET_USER_ID, userId);
        intent.putExtra(ChattingActivity.EXTRA_TARGET_APP_KEY, appKey == null ? mIMCore.getAppKey() : appKey);
        return intent;
    }

    /** A new conversation list (a support Fragment) for a screen of the app to host. */
    public ConversationListFragment getConversationFragment() {
        return ConversationListFragment.newInstance(mIMCore.getKitUserId(), mIMCore.getAppKey());
    }
}
