/*
 * Chat settings screen for one IM conversation whose id arrives in the CONVERSATION_ID_KEY extra.
 * init looks the conversation up through the IM kit's conversation service. initView shows its
 * pinned state on a switch, and changes to the switch pin or unpin the conversation through the
 * same service. The report row opens WorkStateActivity in report mode and the back image closes
 * the screen.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.jalnerel.train.R;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;

public class RecruitChatSetActivity extends BaseNetCompatActivity {

    @Bind(R.id.sc_top)
    SwitchCompat mTop;
    private String conversationId;
    /**
     * Intent extra key under which callers pass the conversation id read in init.
     */
    public static final String CONVERSATION_ID_KEY="conversation_id_key";
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    private IYWConversationService service;
    private YWConversation conversation;

    /**
     * Drops the first five characters when the id is longer than five and not all digits, then
     * parses the rest; any parse failure, including a null id, yields -1. Example: "abcde12345"
     * gives 12345, "12345" gives 12345, and "abc" gives -1.
     */
    private long getTribeId(String tId) {
        long tribeId = -1;
        try {
            if (!TextUtils.isEmpty(tId) && !TextUtils.isDigitsOnly(tId) && tId.length() > 5) {
                tId = tId.substring(5);
            }
            tribeId = Long.parseLong(tId);
        } catch (Exception e) {

        }
        return tribeId;
    }

    @Override
    protected void init() {
        conversationId = getIntent().getStringExtra(CONVERSATION_ID_KEY);
        // Lookup failures are only logged and leave service or conversation null; initView and the
        // switch listener both allow for a null conversation.
        try {
            service = IMUtils.getIMKit().getConversationService();
            conversation = service.getConversationByConversationId(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        mBarTitle.setText("聊天设置");
        // Without a conversation the switch keeps its layout default.
        if (conversation != null) {
            mTop.setChecked(conversation.isTop());
        }
        mTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean idTop) {
                // Failures, including a null service or conversation after a failed lookup, are
                // logged and the switch is set back to its previous state.
                try {
                    if (conversation == null)
                        throw new IllegalStateException("conversation not found");
                    if (idTop)
                        service.setTopConversation(conversation);
                    else
                        service.removeTopConversation(conversation);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The listener is detached while the switch is reverted so the revert does not
                    // call onCheckedChanged again and repeat the service call; this refers to the
                    // anonymous listener, which is reattached afterwards.
                    compoundButton.setOnCheckedChangeListener(null);
                    compoundButton.setChecked(!idTop);
                    compoundButton.setOnCheckedChangeListener(this);
                }

            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_chat_set_layout;
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.rl_report})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_report:
                // WorkStateActivity receives RequestType.REPORT under the request_type extra.
                Intent intent = new Intent(mContext, WorkStateActivity.class);
                intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                startActivity(intent);
                break;
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }

    @Deprecated
    private void shieldCom() {
    }

    @Deprecated
    private void requestData() {
    }
}
