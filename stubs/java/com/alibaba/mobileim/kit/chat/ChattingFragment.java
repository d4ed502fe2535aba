// Stand-in for the IM SDK's chat fragment: title, message list, reply bar items, an edit box (id
// android.R.id.input) and a send button, customised by the advice bound to the chat point cuts; an
// avatar is described as "<name>的头像". Messages are kept by the
// conversation service on this device.
package com.alibaba.mobileim.kit.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.KitViews;
import com.alibaba.mobileim.kit.chat.presenter.ChattingDetailPresenter;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMUtil;
import com.alibaba.wxlib.util.RequestPermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class ChattingFragment extends Fragment {

    private static final long SEND_TIMEOUT_SECONDS = 120;
    /** Conversations opened in this process, by logged-in user. */
    private static final Set<String> ENTERED = Collections.synchronizedSet(new HashSet<String>());

    private YWIMKit mKit;
    private String mTargetUserId;
    private String mTargetAppKey;
    private YWConversation mConversation;
    private IMChattingPageUI mUI;
    private IMChattingPageOperateion mOperation;
    private final ChattingDetailPresenter mPresenter = new ChattingDetailPresenter();
    private YWContactHeadLoadHelper mHeadLoadHelper;
    private MessageAdapter mAdapter;
    private EditText mInput;

    private final IYWConversationListener mConversationListener = new IYWConversationListener() {
        @Override
        public void onConversationsChanged() {
            refresh();
        }
    };

    private final IYWContactCacheUpdateListener mContactListener = new IYWContactCacheUpdateListener() {
        @Override
        public void onContactCacheUpdate(String userId, String appKey) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mKit = YWAPI.getIMKitInstance(args.getString(ChattingActivity.EXTRA_KIT_USER_ID),
                args.getString(ChattingActivity.EXTRA_KIT_APP_KEY));
        mTargetUserId = args.getString(ChattingActivity.EXTRA_TARGET_USER_ID);
        mTargetAppKey = args.getString(ChattingActivity.EXTRA_TARGET_APP_KEY);
        mConversation = mKit.getConversationService().getP2PConversation(mTargetUserId, mTargetAppKey);
        mUI = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUI.class);
        mOperation = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChattingPageOperateion.class);
        mHeadLoadHelper = new YWContactHeadLoadHelper(this, mKit);
        mKit.getConversationService().addConversationListener(mConversationListener);
        mKit.getContactService().addContactCacheUpdateListener(mContactListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Intent intent = getActivity().getIntent();
        if (mUI.isUseChattingCustomViewAdvice(this, intent)) {
            View custom = mUI.getChattingFragmentCustomViewAdvice(this, intent);
            if (custom != null) {
                return custom;
            }
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!mUI.needHideTitleView(this, mConversation)) {
            View title = mUI.getCustomTitleView(this, context, inflater, mConversation);
            root.addView(title != null ? title : KitViews.title(context, KitViews.showName(
                            mKit.getContactService().getContactProfileInfo(mTargetUserId, mTargetAppKey), mTargetUserId)),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setStackFromBottom(true);
        if (mUI.getChattingBackgroundResId() != 0) {
            list.setBackgroundResource(mUI.getChattingBackgroundResId());
        }
        mAdapter = new MessageAdapter();
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!mUI.needHideChattingReplyBar(mConversation)) {
            root.addView(replyBar(context),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private View replyBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        int padding = KitViews.dp(context, 6);
        bar.setPadding(padding, padding, padding, padding);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        mInput.setId(android.R.id.input);
        mInput.setHint("输入消息");
        mInput.setMaxLines(4);
        inputRow.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        if (mUI.getSendButtonBgId() != 0) {
            send.setBackgroundResource(mUI.getSendButtonBgId());
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputRow.addView(send);
        bar.addView(inputRow);

        // This stand-in has no default items (no picture, camera or video messages).
        List<ReplyBarItem> items = mOperation.getCustomReplyBarItemList(this, mConversation, new ArrayList<ReplyBarItem>());
        LinearLayout itemRow = new LinearLayout(context);
        if (items != null) {
            for (ReplyBarItem item : items) {
                if (item.isNeedHide()) {
                    continue;
                }
                TextView button = new TextView(context);
                button.setText(item.getItemLabel());
                button.setGravity(Gravity.CENTER);
                button.setPadding(padding, padding, padding, padding);
                if (item.getItemImageRes() != 0) {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemImageRes(), 0, 0);
                }
                button.setOnClickListener(item.getOnClicklistener());
                itemRow.addView(button);
            }
        }
        if (itemRow.getChildCount() > 0) {
            bar.addView(itemRow);
        }
        return bar;
    }

    private void sendText() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        mInput.setText("");
        send(YWMessageChannel.createTextMessage(text));
    }

    private void send(YWMessage message) {
        mConversation.getMessageSender().sendMessage(message, SEND_TIMEOUT_SECONDS, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                refresh();
            }

            @Override
            public void onError(int code, String info) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /** Takes the messages again, and marks them read while the screen is shown. */
    private void refresh() {
        if (mAdapter == null || !isAdded()) {
            return;
        }
        mConversation = mKit.getConversationService().getP2PConversation(mTargetUserId, mTargetAppKey);
        mAdapter.setItems(mConversation.getMessages());
        if (isResumed()) {
            mKit.getConversationService().markReaded(mConversation);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUI.onActivityCreated(savedInstanceState, this, mConversation);
        if (savedInstanceState == null) {
            boolean firstEnter = ENTERED.add(mKit.getIMCore().getLoginUserId() + "/" + mConversation.getConversationId());
            String text = mOperation.messageToSendWhenOpenChatting(this, mConversation);
            if (!TextUtils.isEmpty(text)) {
                send(YWMessageChannel.createTextMessage(text));
            }
            YWMessage message = mOperation.ywMessageToSendWhenOpenChatting(this, mConversation, firstEnter);
            if (message != null) {
                send(message);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mUI.onStart(this, getActivity().getIntent(), mPresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mUI.onResume(this, mConversation);
        refresh();
    }

    @Override
    public void onDestroy() {
        mUI.onDestroy(this, mConversation);
        mKit.getConversationService().removeConversationListener(mConversationListener);
        mKit.getContactService().removeContactCacheUpdateListener(mContactListener);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<YWMessage> messages = new ArrayList<YWMessage>();
        if (mOperation.onActivityResult(requestCode, resultCode, data, messages)) {
            for (YWMessage message : messages) {
                send(message);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!RequestPermissionUtil.onRequestPermissionsResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** True when the UI advice has handled the back key. */
    boolean onBackPressed() {
        return mUI.onBackPressed(this);
    }

    private void onMessageClick(YWMessage message, View view) {
        YWMessageBody body = message.getMessageBody();
        if (mOperation.onMessageClick(this, message)) {
            if (body instanceof YWCustomMessageBody && ((YWCustomMessageBody) body).getTransparentFlag() == 1) {
                ((YWCustomMessageBody) body).markRead();
            }
            return;
        }
        String text = body.getContent();
        if (message.getSubType() != YWMessageChannel.SUB_TYPE_TEXT || text == null) {
            return;
        }
        Matcher url = Patterns.WEB_URL.matcher(text);
        if (url.find()) {
            mOperation.onUrlClick(this, message, url.group(), mConversation);
            return;
        }
        Matcher number = Patterns.PHONE.matcher(text);
        if (number.find()) {
            mOperation.onNumberClick(getActivity(), number.group(), view);
        }
    }

    private void onHeadClick(String userId) {
        String appKey = mKit.getIMCore().getAppKey();
        IYWContactHeadClickListener listener = mKit.getContactService().getContactHeadClickListener();
        if (listener != null) {
            listener.onUserHeadClick(this, mConversation, userId, appKey, false);
            return;
        }
        IYWCrossContactProfileCallback callback = mKit.getContactService().getCrossContactProfileCallback();
        Intent intent = callback == null ? null : callback.onShowProfileActivity(userId, appKey);
        if (intent != null) {
            startActivity(intent);
        }
    }

    private class MessageAdapter extends KitViews.AdviceAdapter<YWMessage> {

        MessageAdapter() {
            super(mOperation.getCustomViewTypeCount());
        }

        @Override
        protected int adviceType(YWMessage message) {
            return mOperation.getCustomViewType(message);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getMsgId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageRow row = convertView == null ? new MessageRow(parent.getContext()) : (MessageRow) convertView.getTag();
            YWMessage message = getItem(position);
            row.bind(message, customType(message), position);
            return row.root;
        }
    }

    private class MessageRow {

        final RelativeLayout root;
        final LinearLayout box;
        final LinearLayout column;
        final TextView time;
        final ImageView leftHead;
        final ImageView rightHead;
        final TextView name;
        final FrameLayout content;
        final TextView text;
        View customView;

        MessageRow(Context context) {
            root = new RelativeLayout(context);
            int padding = KitViews.dp(context, 6);
            root.setPadding(padding, padding, padding, padding);
            box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            time = new TextView(context);
            time.setTextSize(12);
            time.setTextColor(Color.GRAY);
            time.setGravity(Gravity.CENTER);
            box.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout line = new LinearLayout(context);
            leftHead = head(context);
            rightHead = head(context);
            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(Color.GRAY);
            content = new FrameLayout(context);
            column.addView(name);
            column.addView(content);
            line.addView(leftHead);
            line.addView(column);
            line.addView(rightHead);
            box.addView(line);
            root.addView(box, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text = new TextView(context);
            text.setTextSize(16);
            root.setTag(this);
        }

        private ImageView head(Context context) {
            ImageView head = new ImageView(context);
            int size = KitViews.dp(context, 40);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = KitViews.dp(context, 6);
            head.setLayoutParams(params);
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return head;
        }

        void bind(final YWMessage message, int customType, int position) {
            final String author = message.getAuthorUserId();
            boolean self = author != null && author.equals(mKit.getIMCore().getLoginUserId());

            String timeText = mOperation.getCustomTimeString(ChattingFragment.this, mConversation,
                    IMUtil.getFormatTime(message.getTimeInMillisecond(), mKit.getIMCore().getServerTime()));
            time.setText(timeText);
            time.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);

            IYWContact contact = mKit.getContactService().getContactProfileInfo(author, mKit.getIMCore().getAppKey());
            ImageView head = self ? rightHead : leftHead;
            (self ? leftHead : rightHead).setVisibility(View.GONE);
            boolean hideHead = customType >= 0 && mOperation.needHideHead(customType);
            head.setVisibility(hideHead ? View.GONE : View.VISIBLE);
            head.setContentDescription(KitViews.showName(contact, author) + "的头像");
            if (!hideHead) {
                mHeadLoadHelper.setCustomHeadView(head, mUI.getDefaultHeadImageResId(),
                        contact == null ? null : contact.getAvatarPath());
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHeadClick(author);
                    }
                });
            }
            boolean hideName = self || customType >= 0 && mOperation.needHideName(customType);
            name.setVisibility(hideName ? View.GONE : View.VISIBLE);
            name.setText(KitViews.showName(contact, author));

            View view = null;
            if (customType >= 0) {
                view = mOperation.getCustomView(ChattingFragment.this, message, customView, customType, mHeadLoadHelper);
                if (view != null) {
                    customView = view;
                }
            }
            if (view == null) {
                view = text;
                bindText(message, self, position);
            }
            KitViews.showOnly(content, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClick(message, v);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOperation.onMessageLongClick(ChattingFragment.this, message);
                }
            });

            column.setGravity(self ? Gravity.RIGHT : Gravity.LEFT);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) box.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, self ? 0 : RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, self ? RelativeLayout.TRUE : 0);
            box.setLayoutParams(params);
            if (self) {
                mUI.modifyRightItemParentViewAfterSetValue(message, root, ChattingFragment.this, mConversation);
            } else {
                mUI.modifyLeftItemParentViewAfterSetValue(message, root, ChattingFragment.this, mConversation);
            }
        }

        private void bindText(YWMessage message, boolean self, int position) {
            text.setText(message.getMessageBody().getSummary());
            int background = mUI.getMsgBackgroundResId(mConversation, message, self);
            if (background != 0) {
                text.setBackgroundResource(background);
            } else {
                text.setBackgroundColor(self ? 0xffd7ecff : 0xffeeeeee);
                int padding = KitViews.dp(text.getContext(), 10);
                text.setPadding(padding, padding, padding, padding);
            }
            int color = mUI.getCustomTextColor(mConversation, !self, position);
            text.setTextColor(color != 0 ? color : Color.BLACK);
        }
    }
}
