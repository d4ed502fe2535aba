// Stand-in for the IM SDK's conversation list: the logged-in user's conversations (a support
// Fragment got from YWIMKit.getConversationFragment()), customised by the advice bound to the
// conversation point cuts. A click opens this stand-in's chat screen.
package com.alibaba.mobileim.kit.conversation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.KitViews;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMUtil;

public class ConversationListFragment extends Fragment {

    private static final String ARG_KIT_USER_ID = "im_kit_user_id";
    private static final String ARG_KIT_APP_KEY = "im_kit_app_key";

    private YWIMKit mKit;
    private IMConversationListUI mUI;
    private IMConversationListOperation mOperation;
    private YWContactHeadLoadHelper mHeadLoadHelper;
    private ConversationAdapter mAdapter;
    private int mTopColor;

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

    public static ConversationListFragment newInstance(String kitUserId, String kitAppKey) {
        Bundle args = new Bundle();
        args.putString(ARG_KIT_USER_ID, kitUserId);
        args.putString(ARG_KIT_APP_KEY, kitAppKey);
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mKit = YWAPI.getIMKitInstance(args.getString(ARG_KIT_USER_ID), args.getString(ARG_KIT_APP_KEY));
        mUI = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
        mOperation = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperation.class);
        mHeadLoadHelper = new YWContactHeadLoadHelper(this, mKit);
        String topColor = mUI.getCustomTopConversationColor();
        mTopColor = TextUtils.isEmpty(topColor) ? 0xfff2f2f2 : Color.parseColor(topColor);
        mKit.getConversationService().addConversationListener(mConversationListener);
        mKit.getContactService().addContactCacheUpdateListener(mContactListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mUI.getCustomBackgroundResId() != 0) {
            root.setBackgroundResource(mUI.getCustomBackgroundResId());
        }
        View title = mUI.getCustomConversationListTitle(this, context, inflater);
        if (title == null && !mUI.needHideTitleView(this)) {
            title = KitViews.title(context, "消息");
        }
        if (title != null) {
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mUI.setCustomTitleProgressBar(this, title, false);
        }

        FrameLayout body = new FrameLayout(context);
        ListView list = new ListView(context);
        mAdapter = new ConversationAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onConversationClick(mAdapter.getItem(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return mOperation.onConversationItemLongClick(ConversationListFragment.this, mAdapter.getItem(position));
            }
        });
        body.addView(list);
        View empty = mUI.getCustomEmptyViewInConversationUI(context);
        if (empty == null) {
            TextView emptyText = new TextView(context);
            emptyText.setText("暂无会话");
            emptyText.setGravity(Gravity.CENTER);
            empty = emptyText;
        }
        body.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private void onConversationClick(YWConversation conversation) {
        if (mOperation.onItemClick(this, conversation)) {
            return;
        }
        if (conversation.getConversationType() == YWConversationType.P2P) {
            IYWContact peer = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            startActivity(mKit.getChattingActivityIntent(peer.getUserId(), peer.getAppKey()));
        }
    }

    private void refresh() {
        if (mAdapter != null && isAdded()) {
            mAdapter.setItems(mKit.getConversationService().getConversationList());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUI.onActivityCreated(savedInstanceState, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mUI.onResume(this);
        refresh();
    }

    @Override
    public void onDestroy() {
        mUI.onDestroy(this);
        mKit.getConversationService().removeConversationListener(mConversationListener);
        mKit.getContactService().removeContactCacheUpdateListener(mContactListener);
        super.onDestroy();
    }

    private class ConversationAdapter extends KitViews.AdviceAdapter<YWConversation> {

        ConversationAdapter() {
            super(mUI.getCustomItemViewTypeCount());
        }

        @Override
        protected int adviceType(YWConversation conversation) {
            return mUI.getCustomItemViewType(conversation);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConversationRow row = convertView == null ? new ConversationRow(parent.getContext()) : (ConversationRow) convertView.getTag();
            YWConversation conversation = getItem(position);
            row.bind(conversation, customType(conversation), parent);
            return row.root;
        }
    }

    private class ConversationRow {

        final FrameLayout root;
        final LinearLayout line;
        final ImageView head;
        final TextView name;
        final TextView latest;
        final TextView time;
        final TextView unread;
        View customView;

        ConversationRow(Context context) {
            root = new FrameLayout(context);
            line = new LinearLayout(context);
            int padding = KitViews.dp(context, 10);
            line.setPadding(padding, padding, padding, padding);
            line.setGravity(Gravity.CENTER_VERTICAL);
            head = new ImageView(context);
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = KitViews.dp(context, 48);
            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(size, size);
            headParams.rightMargin = padding;
            line.addView(head, headParams);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(Color.BLACK);
            name.setSingleLine(true);
            latest = new TextView(context);
            latest.setSingleLine(true);
            texts.addView(name);
            texts.addView(latest);
            line.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.RIGHT);
            time = new TextView(context);
            time.setTextSize(12);
            unread = new TextView(context);
            unread.setTextSize(12);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(padding / 2, 0, padding / 2, 0);
            side.addView(time);
            side.addView(unread);
            line.addView(side);
            root.setTag(this);
        }

        void bind(YWConversation conversation, int customType, ViewGroup parent) {
            View view = null;
            if (customType >= 0) {
                view = mUI.getCustomItemView(ConversationListFragment.this, conversation, customView, customType,
                        mHeadLoadHelper, parent);
                if (view != null) {
                    customView = view;
                }
            }
            if (view == null) {
                view = line;
                bindDefault(conversation);
            }
            KitViews.showOnly(root, view);
            root.setBackgroundColor(conversation.isTop() ? mTopColor : Color.TRANSPARENT);
        }

        private void bindDefault(YWConversation conversation) {
            String showName = conversation.getConversationId();
            if (conversation.getConversationType() == YWConversationType.P2P) {
                IYWContact peer = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
                IYWContact profile = mKit.getContactService().getContactProfileInfo(peer.getUserId(), peer.getAppKey());
                showName = KitViews.showName(profile, peer.getUserId());
            }
            name.setText(showName);
            latest.setText(conversation.getLatestContent());
            time.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(), mKit.getIMCore().getServerTime()));
            int count = conversation.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            mHeadLoadHelper.setHeadView(head, conversation);
        }
    }
}
