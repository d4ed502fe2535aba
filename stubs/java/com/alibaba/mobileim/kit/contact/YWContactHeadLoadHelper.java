// Stand-in for the IM SDK's avatar loader used by the chat screen, the conversation list and their
// advice: loads an avatar URL or file, or a local drawable id given as decimal text.
package com.alibaba.mobileim.kit.contact;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class YWContactHeadLoadHelper {

    private final Fragment mFragment;
    private final YWIMKit mKit;

    public YWContactHeadLoadHelper(Fragment fragment, YWIMKit kit) {
        mFragment = fragment;
        mKit = kit;
    }

    public void setCustomHeadView(ImageView view, int defaultResId, String avatarPath) {
        Picasso picasso = Picasso.with(view.getContext());
        picasso.cancelRequest(view);
        if (TextUtils.isEmpty(avatarPath)) {
            if (defaultResId != 0) {
                view.setImageResource(defaultResId);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        if (TextUtils.isDigitsOnly(avatarPath)) {
            view.setImageResource(Integer.parseInt(avatarPath));
            return;
        }
        RequestCreator request = avatarPath.startsWith("/") ? picasso.load(new File(avatarPath)) : picasso.load(avatarPath);
        if (defaultResId != 0) {
            request.placeholder(defaultResId).error(defaultResId);
        }
        request.into(view);
    }

    /** The avatar of the other user of a P2P conversation, the group head of a group one. */
    public void setHeadView(ImageView view, YWConversation conversation) {
        int defaultResId = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUI.class)
                .getDefaultHeadImageResId();
        if (conversation.getConversationType() == YWConversationType.P2P) {
            IYWContact peer = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            IYWContact profile = mKit.getContactService().getContactProfileInfo(peer.getUserId(), peer.getAppKey());
            setCustomHeadView(view, defaultResId, profile == null ? null : profile.getAvatarPath());
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            int tribeHead = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class)
                    .getTribeConversationHead(mFragment, conversation);
            setCustomHeadView(view, tribeHead != 0 ? tribeHead : defaultResId, null);
        } else {
            setCustomHeadView(view, defaultResId, null);
        }
    }
}
