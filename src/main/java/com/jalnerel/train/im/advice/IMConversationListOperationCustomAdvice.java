/*
 * Customizes taps and long presses on items in the SDK conversation list. Tapping a tribe
 * conversation deletes it and returns true, while every other type returns false. Long-pressing a
 * P2P conversation opens a WarningDialog with two options, pin toggle and delete, which act
 * through the SDK conversation service. Tribe and custom conversations return true without any
 * action, and all other types return false.
 */
package com.jalnerel.train.im.advice;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.ui.adapter.TextAdapter;
import com.jalnerel.train.ui.view.dialog.WarningDialog;

import java.util.ArrayList;

public class IMConversationListOperationCustomAdvice extends IMConversationListOperation {

    public IMConversationListOperationCustomAdvice(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 联系人item点击事件响应
     * @param fragment
     * @param conversation
     * @return
     */
    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        YWConversationType type = conversation.getConversationType();
        if (type == YWConversationType.Tribe) {
            IYWConversationService conversationService = IMUtils.getIMKit().getConversationService();
            //删除会话同时删除所有后台缓存
            conversationService.deleteConversation(conversation);
            return true;
        } else if(type == YWConversationType.Custom){
            //如果需要客户自己处理
            return false;
        } else {
            return false;
        }
    }

    /**
     * 联系人长按事件响应
     * @param fragment
     * @param conversation
     * @return
     */
    @Override
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        YWConversationType type = conversation.getConversationType();
        if (type == YWConversationType.P2P) {
            final IYWConversationService conversationService = IMUtils.getIMKit().getConversationService();
            final WarningDialog dialog = new WarningDialog();
            ArrayList<String> list = new ArrayList<>();
            // The label reflects the pin state when the dialog opens. The click handler checks
            // isTop again, so the action still matches the state at the moment of the click.
            list.add(conversation.isTop() ? "取消置顶" : "置顶会话");
            list.add("删除会话");
            final TextAdapter adapter = new TextAdapter(list, fragment.getContext(), 1);
            dialog.setAdapter(adapter);
            dialog.setHiddenConfirmBtn(true);
            dialog.setCancelBtn("取消");
            dialog.setHideTitle(true);
            // The click listener is attached after show. It is still in place before any tap can
            // reach the adapter.
            dialog.show(fragment.getFragmentManager(), "chat");
            adapter.setmClick(new TextAdapter.OnTextClickListener() {
                @Override
                public void onTextClick(View v, String text, int position) {
                    // Closes the dialog first, so it never stays open after either choice.
                    dialog.dismiss();
                    // Positions follow the list order built above: 0 toggles pinning and 1
                    // deletes. Any other position only closes the dialog.
                    switch (position) {
                        case 0:
                            if(conversation.isTop()){
                                conversationService.removeTopConversation(conversation);
                            } else {
                                conversationService.setTopConversation(conversation);
                            }
                            break;
                        case 1:
                            conversationService.deleteConversation(conversation);
                            break;
                    }
                }
            });
            // Returns true right after opening the dialog. It does not wait for the user's choice.
            return true;
        } else if (type == YWConversationType.Tribe) {
            return true;
        } else if(type == YWConversationType.Custom){
            //如果需要客户自己处理长按事件
            return true;
        } else {
            return false;
        }
    }
}
