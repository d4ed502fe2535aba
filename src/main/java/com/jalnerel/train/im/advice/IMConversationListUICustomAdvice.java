/*
 * Customizes the chat SDK's conversation list screen: its title bar, empty view, pinned-row color,
 * group head image and the row views for one-to-one and group conversations. getCustomItemViewType
 * maps P2P conversations to type 0 and Tribe conversations to type 1, and getCustomItemView builds
 * or reuses a row holder for those two types while handing any other type back to the superclass.
 * For a one-to-one row it starts an asynchronous request for a source-type label, and when that
 * succeeds for a row still showing the same conversation it starts a second request for a display
 * name. Both callbacks compare a conversation id stored in a view tag, so a response that arrives
 * after the row was recycled does not overwrite it. Each successfully fetched label is also
 * written into the static typeLabelMap.
 */
package com.jalnerel.train.im.advice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.alibaba.mobileim.utility.IMUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.model.RealNickNameResult;
import com.jalnerel.train.model.SettingModule;
import com.jalnerel.train.net.VolleyManager;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

public class IMConversationListUICustomAdvice extends
        IMConversationListUI {

    private static final String TAG = "IMConversationListUICustomAdvice";
    /**
     * Static, so it is shared by every instance; getIMTypeLabel's success callback writes it with
     * the joined account id as key and the label text as value, whether or not the row was still
     * bound.
     */
    public static Map<String, String> typeLabelMap = Maps.newHashMap();

    public IMConversationListUICustomAdvice(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean enableSearchConversations(Fragment fragment) {
        // Returning false turns off the SDK's conversation search for this list.
        return false;
    }

    @Override
    public int getCustomBackgroundResId() {
        return 0;
    }

    @Override
    public String getCustomTopConversationColor() {
        return "#e1f5fe";
    }

    @Override
    public View getCustomConversationListTitle(final Fragment fragment,
                                               Context context, LayoutInflater inflater) {
        // Inflated against a throwaway RelativeLayout with attachToRoot false, so the layout's
        // root parameters are resolved without attaching the bar anywhere; the caller places the
        // returned view.
        RelativeLayout titleBar = (RelativeLayout) inflater.inflate(
                R.layout.titlebar_no_right, new RelativeLayout(context), false);
        titleBar.setBackgroundColor(Color.parseColor("#00b4ff"));
        TextView titleTV = (TextView) titleBar.findViewById(R.id.tv_bar_title);
        ImageView backIv = (ImageView) titleBar.findViewById(R.id.iv_bar_back);
        backIv.setVisibility(View.GONE);
        titleTV.setText("消息");
        return titleBar;
    }

    @Override
    public void onDestroy(Fragment fragment) {
        super.onDestroy(fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
        super.onActivityCreated(savedInstanceState, fragment);
    }

    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
    }

    @Override
    public boolean needHideTitleView(Fragment fragment) {
        return true;
    }

    @Override
    public boolean needHideNullNetWarn(Fragment fragment) {
        return false;
    }

    /**
     * Left empty, so the SDK's requests to show or hide a title progress indicator have no visible
     * effect on the custom bar.
     */
    @Override
    public void setCustomTitleProgressBar(Fragment fragment, View titleBar,
                                          boolean isShowProgressBar) {
    }

    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        // Inflated with a null parent, so layout parameters declared on the layout's root element
        // are not applied.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.common_no_content_layout, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_no_content);
        textView.setText("还没有会话哦，快去找人聊聊吧!");
        return emptyView;
    }

    /**
     * Index 0 is the one-to-one row type and index 1 the group row type;
     * getCustomItemViewTypeCount reports the array length, 2, as the number of row types.
     */
    private final int[] viewTypeArray = new int[]{0, 1}; // 单聊、群聊两种 viewType

    @Override
    public int getCustomItemViewTypeCount() {
        return viewTypeArray.length;
    }

    @Override
    public int getCustomItemViewType(YWConversation mConversation) {
        int ret;
        if (mConversation.getConversationType() == YWConversationType.P2P) {
            ret = viewTypeArray[0];
        } else if (mConversation.getConversationType() == YWConversationType.Tribe) {
            ret = viewTypeArray[1];
        } else {
            // Any other conversation type gets the superclass's type; getCustomItemView sends
            // every type other than 0 or 1 back to the superclass.
            ret = super.getCustomItemViewType(mConversation);
        }
        return ret;
    }

    @Override
    public View getCustomItemView(final Fragment fragment,
                                  YWConversation conversation, View convertView,
                                  int viewType, YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        View view;
        if (viewType != viewTypeArray[0] && viewType != viewTypeArray[1]) {
            view = super.getCustomItemView(fragment, conversation, convertView, viewType, headLoadHelper, parent);
            return view;
        } else {
            ViewHolder1 viewHolder;
            // A null convertView means a fresh row, whose ViewHolder1 is stored as its tag;
            // otherwise the recycled row's holder is reused, so every field bound below must be
            // set again on each call.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(fragment.getActivity());
                viewHolder = new ViewHolder1();
                View root = mInflater.inflate(R.layout.list_item_recent_chat, parent, false);
                viewHolder.conversationName = (TextView) root.findViewById(R.id.tv_name);
                viewHolder.conversationContent = (TextView) root.findViewById(R.id.tv_content);
                viewHolder.mTime = (TextView) root.findViewById(R.id.tv_time);
                viewHolder.unread = (TextView) root.findViewById(R.id.unread);
                viewHolder.mType = (TextView) root.findViewById(R.id.tv_type);
                viewHolder.mPhoto = (ImageView) root.findViewById(R.id.iv_photo);
                root.setTag(viewHolder);
                view = root;
            } else {
                viewHolder = (ViewHolder1) convertView.getTag();
                view = convertView;
            }

            YWIMKit imKit = IMUtils.getIMKit();
            // Hidden first because a recycled row may still show an earlier conversation's badge;
            // counts above 99 are capped, e.g. 150 shows "99+", 7 shows "7", and 0 keeps the badge
            // hidden.
            viewHolder.unread.setVisibility(View.GONE);
            int count = conversation.getUnreadCount();
            if (count > 0) {
                viewHolder.unread.setVisibility(View.VISIBLE);
                if (count > 99) {
                    viewHolder.unread.setText("99+");
                } else {
                    viewHolder.unread.setText(String.valueOf(count));
                }
            }

            String showName;
            if (conversation.getConversationType() == YWConversationType.P2P) {
                YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
                showName = conversationBody.getContact().getShowName();


                // When the conversation's contact has no show name, the contact service profile is
                // tried: its show name, else its user id; if no profile is found, showName stays
                // empty.
                if (TextUtils.isEmpty(showName)) {
                    IYWContact contactProfileInfo = IMUtils.getIMKit().getContactService().getContactProfileInfo(conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                    if (contactProfileInfo != null) {
                        if (!TextUtils.isEmpty(contactProfileInfo.getShowName())) {
                            showName = contactProfileInfo.getShowName();
                        } else {
                            showName = contactProfileInfo.getUserId();
                        }
                    }
                }
            } else {
                // Reached for the Tribe row type, since only types 0 and 1 get this far.
                YWTribeConversationBody tribeConversationBody = (YWTribeConversationBody) conversation.getConversationBody();
                showName = tribeConversationBody.getTribe().getTribeName();
            }
            viewHolder.conversationName.setText(showName);
            // Both tags record which conversation the row now shows; the asynchronous callbacks
            // compare against them to drop responses that belong to a conversation the row no
            // longer displays.
            viewHolder.conversationName.setTag(conversation.getConversationId());
            viewHolder.mType.setTag(conversation.getConversationId());

            // Cleared and hidden on every bind; only a successful label request for a one-to-one
            // conversation shows it again, so group rows never carry a label.
            viewHolder.mType.setText("");
            viewHolder.mType.setVisibility(View.GONE);
            if (conversation.getConversationType() == YWConversationType.P2P) {
                getIMTypeLabel(conversation, viewHolder);
            }

            // Formatted relative to the IM server's clock rather than the device clock.
            viewHolder.mTime.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(), imKit.getIMCore().getServerTime()));
            viewHolder.conversationContent.setText(conversation.getLatestContent());
            headLoadHelper.setHeadView(viewHolder.mPhoto, conversation);
            return view;
        }
    }

    /**
     * Returns at once with a toast when no login token exists, leaving the label hidden. The key
     * joins the peer's short id, taken from the conversation id, with the current user's IM id;
     * that same key is sent as the query parameter and used in typeLabelMap.
     */
    private void getIMTypeLabel(YWConversation conversation, final ViewHolder1 holder) {

        if (TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
            MyToast.showToast("登录已失效");
            return;
        }
        String aliName = AccountUtils.getShortUserID(conversation.getConversationId());
        final String needAliId = MyApplication.getApplication().getmIMUserId();
        final String key = IMChattingPageUIAdvice.jointAliId(aliName, needAliId);
        final String boundId = conversation.getConversationId();

        String url = "https://api.example/v2/app/config/get";
        StringBuffer stringBuffer = new StringBuffer(url);
        stringBuffer.append("?");
        stringBuffer.append("token=").append(MyApplication.getApplication().getToken());
        stringBuffer.append("&");
        stringBuffer.append("key=").append(key);

        String requestUrl = stringBuffer.toString();

        BaseVolleyRequest<SettingModule> typeRequest = new BaseVolleyRequest<SettingModule>(requestUrl, SettingModule.class, new Response.Listener<SettingModule>() {
            @Override
            public void onResponse(SettingModule result) {
                Timber.d("getIMTypeLabel: result = %s", result);
                // Only a successful response with a non-empty value counts; every other outcome,
                // including network errors, is just logged and the label stays hidden.
                if (result != null && result.isReturnSuccess() && result.data != null && !TextUtils.isEmpty(result.data.value)) {
                    Timber.d("获取聊天来源类型成功: " + result.data.value);
                    // Styling the label and starting the name request happen only while the row is
                    // still tagged with this conversation's id; the map entry is written either
                    // way.
                    if (boundId.equals(holder.mType.getTag())) {
                        setTypeLabelUI(holder.mType, result.data.value);
                        getRealNickName(AccountUtils.getShortUserID(conversation.getConversationId()), holder.conversationName, result.data.value);
                    }
                    typeLabelMap.put(key, result.data.value);
                } else {
                    Timber.d("获取聊天来源类型失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("获取聊天来源类型失败(网络异常)");
            }
        });

        VolleyManager.addToRequestQueue(typeRequest);
    }

    /**
     * The label is made visible before the switch, so a value other than the three listed leaves
     * it visible with the empty text set during binding and whatever background it already had.
     */
    private void setTypeLabelUI(TextView typeTV, String typeStr) {

        typeTV.setVisibility(View.VISIBLE);

        switch (typeStr) {
            case "求职招聘":
                typeTV.setBackgroundResource(R.drawable.shape_corner);
                typeTV.setText(typeStr);
                break;
            case "聊吧":
                typeTV.setBackgroundResource(R.drawable.shape_chat_forum_type);
                typeTV.setText(typeStr);
                break;
            case "抢单":
                typeTV.setBackgroundResource(R.drawable.shape_chat_orders_type);
                typeTV.setText(typeStr);
                break;
            default:
                break;
        }
    }

    /**
     * Same token check as getIMTypeLabel. On success the label decides which name replaces the row
     * title: real_name for any non-empty label other than "聊吧", nick_name for an empty label or
     * "聊吧"; e.g. label "抢单" shows real_name.
     */
    private void getRealNickName(String aliId, final TextView showTV, final String typeLabel) {
        if (TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
            MyToast.showToast("登录已失效");
            return;
        }

        String url = "https://api.example/v2/user/name";
        String token = MyApplication.getApplication().getToken();
        StringBuffer stringBuffer = new StringBuffer(url);
        stringBuffer.append("?");
        stringBuffer.append("token=").append(token);
        stringBuffer.append("&");
        stringBuffer.append("key=").append(aliId);
        String requestUrl = stringBuffer.toString();

        final Handler handler = new Handler(Looper.getMainLooper());
        // The tag captured now is compared when the response arrives; a null tag or a changed tag
        // discards the response, and only the first element of data is used.
        final Object boundTag = showTV.getTag();

        BaseVolleyRequest<RealNickNameResult> nickReq =
                new BaseVolleyRequest<RealNickNameResult>(
                        requestUrl, RealNickNameResult.class, new Response.Listener<RealNickNameResult>() {
                    @Override
                    public void onResponse(final RealNickNameResult result) {
                        Timber.d("onResponse: result = %s", result);
                        if (result != null && result.isReturnSuccess() && result.data != null && !result.data.isEmpty()
                                && boundTag != null && boundTag.equals(showTV.getTag())) {
                            if (!TextUtils.isEmpty(typeLabel) && !"聊吧".equals(typeLabel)) {
                                showTV.setText(result.data.get(0).real_name);
                            } else {
                                showTV.setText(result.data.get(0).nick_name);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        Timber.d("onResponse: volleyError = %s", volleyError);
                    }
                });
        VolleyManager.addToRequestQueue(nickReq);
    }


    /**
     * Holds one row's views so a recycled row skips repeated findViewById calls; stored as the
     * row's tag in getCustomItemView.
     */
    public class ViewHolder1 {
        TextView conversationName;
        TextView unread;
        TextView conversationContent;
        TextView mTime;
        TextView mType;
        ImageView mPhoto;
    }

    IMSmilyCache smilyManager; // 用于处理表情
    private int contentWidth;// 用于处理表情
    int defaultSmilySize = 0;// 用于处理表情
    /**
     * Runs its body once per instance, guarded by smilyManager being null. contentWidth is the
     * screen width minus twice the column margin, the head size and the content's right margin;
     * e.g. 1080 − 2×10 − 40 − 20 = 1000 pixels.
     */
    private void initSmilyManager(Context context) {
        if (smilyManager == null) {
            smilyManager = IMSmilyCache.getInstance();
            defaultSmilySize = (int) (context.getResources().getDimension(R.dimen.aliwx_smily_column_width));
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            contentWidth = dm.widthPixels
                    - context
                    .getResources()
                    .getDimensionPixelSize(
                            R.dimen.aliwx_column_up_unit_margin)
                    * 2
                    - context
                    .getResources()
                    .getDimensionPixelSize(
                            R.dimen.aliwx_common_head_size)
                    - context
                    .getResources()
                    .getDimensionPixelSize(
                            R.dimen.aliwx_message_content_margin_right);
        }
    }

    @Override
    public int getTribeConversationHead(Fragment fragment,
                                        YWConversation conversation) {
        // Every group conversation gets the same head drawable, regardless of the conversation
        // passed.
        return R.drawable.no_photo;
    }

    private Map<String, CharSequence> mSmilyContentCache = new HashMap<String, CharSequence>();
}
