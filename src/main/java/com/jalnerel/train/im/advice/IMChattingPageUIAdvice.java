/*
 * Customizes the IM SDK chatting page: the title bar, the message bubble backgrounds, the record
 * and send buttons, where images are saved, and several fixed look-and-feel switches. For P2P
 * chats it also records which part of the app the chat came from. The static IM_OPEN_TYPE links
 * these pieces. On resume, a nonzero value is uploaded as a label and a creator id to a remote
 * key-value config service. A zero value makes the page fetch the label, then the creator id, and
 * derive IM_OPEN_TYPE from the answers. The title then shows a nickname or a real name depending
 * on IM_OPEN_TYPE, and onDestroy resets the static state.
 */
package com.jalnerel.train.im.advice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingBizService;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.chat.presenter.ChattingDetailPresenter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.disklru.DiskLruCacheManager;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.model.RealNickNameResult;
import com.jalnerel.train.model.SettingBean;
import com.jalnerel.train.model.SettingModule;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.net.VolleyManager;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.RecruitChatSetActivity;
import com.jalnerel.train.utils.Timber;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

public class IMChattingPageUIAdvice extends IMChattingPageUI {

    //消息来源类型
    public static int IM_OPEN_TYPE = 0;
    //用于记录招聘置顶岗位信息
    public static RecruitItems positionBean;

    public IMChattingPageUIAdvice(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 在这些方法中可以对界面做一些操作
     */
    public void onActivityCreated(Bundle savedInstanceState, Fragment thisFragment, YWConversation mConversation) {
        super.onActivityCreated(savedInstanceState, thisFragment, mConversation);
        Timber.d("IMChattingPageUIAdvice.onActivityCreated");
    }

    public void onResume(Fragment thisFragment, YWConversation mConversation) {
        super.onResume(thisFragment, mConversation);
        Timber.d("IMChattingPageUIAdvice.onResume");
        // Source tracking only applies to one-to-one chats; tribe and custom conversations skip it
        // entirely.
        if (mConversation.getConversationType() == YWConversationType.P2P) {
            // A known source is written to the server. With 0, the source is read back instead, so
            // reopening a chat later restores its label.
            if (IM_OPEN_TYPE != 0) {
                setIMOpenFromTypeLabel(mConversation);
                // Runs right after the label upload. The two PUT requests are independent, and
                // neither waits for the other.
                saveCreatorAliId(mConversation);
            } else {
                getIMOpenFromTypeLabel(mConversation);
            }
        }
    }

    /**
     * 组合aliID
     *
     * @param aliId1
     * @param aliId2
     * @return
     */
    public static String jointAliId(String aliId1, String aliId2) {
        // Orders the two ids by String.compareTo so both users compute the same key for their
        // shared chat. For example, ("bob", "amy") and ("amy", "bob") both give "amy-bob". Equal
        // ids give "x-x", and a null first argument throws.
        return aliId1.compareTo(aliId2) < 0 ? aliId1 + "-" + aliId2 : aliId2 + "-" + aliId1;
    }

    /**
     * 设置IM来源（求职招聘，抢单或聊吧）
     *
     * @param conversation 对话信息
     */
    private void setIMOpenFromTypeLabel(YWConversation conversation) {
        // Turns the SDK conversation id into the peer's short user id, which is what the shared
        // key is built from.
        final String targetAliId = AccountUtils.getShortUserID(conversation.getConversationId());
        SettingBean settingBean = new SettingBean();
        settingBean.key = jointAliId(targetAliId, MyApplication.getApplication().getmIMUserId());
        // Maps 1 or 2 to "求职招聘", 3 to "聊吧", and 4 or 5 to "抢单". Any other value stores an empty
        // label.
        settingBean.value = getIMTypeLabel(IM_OPEN_TYPE);
        // The shared label map used by the conversation list is updated at once, before the server
        // answers. The list shows the label even if the PUT later fails.
        IMConversationListUICustomAdvice.typeLabelMap.put(settingBean.key, settingBean.value);
        // The token goes in the query string, and the key/value pair is sent as a JSON body of the
        // SettingBean through setRequestBody.
        String mURL = "https://api.example/v2/app/config/set?token=" + MyApplication.getApplication().getToken();
        VolleyManager.addToRequestQueue(new BaseVolleyRequest<BaseObject>(Request.Method.PUT, mURL, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject result) {
                // Success or failure is only logged, and a failed upload is not retried.
                Timber.d(result != null && result.isReturnSuccess() ? "设置聊天来源类型成功: " + settingBean.toString() : "设置聊天来源类型失败");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("设置聊天来源类型失败(网络异常)");
            }
        }).setRequestBody(new Gson().toJson(settingBean)));
    }

    /**
     * 获取消息来源
     *
     * @param conversation 对话信息
     */
    private void getIMOpenFromTypeLabel(YWConversation conversation) {
        final String targetAliId = AccountUtils.getShortUserID(conversation.getConversationId());
        final String key = jointAliId(targetAliId, MyApplication.getApplication().getmIMUserId());
        // Reads back the label stored under the same ordered key that setIMOpenFromTypeLabel
        // writes.
        String url = "https://api.example/v2/app/config/get?token=" + MyApplication.getApplication().getToken()
                + "&key=" + key;
        VolleyManager.addToRequestQueue(new BaseVolleyRequest<SettingModule>(url, SettingModule.class, new Response.Listener<SettingModule>() {
            @Override
            public void onResponse(SettingModule result) {
                Timber.d("getIMTypeLabel: result = %s", result);
                // Only a successful response with a non-empty value counts. Anything else leaves
                // IM_OPEN_TYPE at 0 and the map untouched.
                if (result != null && result.isReturnSuccess() && result.data != null && !TextUtils.isEmpty(result.data.value)) {
                    Timber.d("获取聊天来源类型成功: " + result.data.value);
                    // Chains the second lookup, because the label alone cannot tell which side
                    // created the chat.
                    getCreatorAliId(result.data.value, targetAliId);
                    IMConversationListUICustomAdvice.typeLabelMap.put(key, result.data.value);
                } else {
                    Timber.d("获取聊天来源类型失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("获取聊天来源类型失败(网络异常)");
            }
        }));
    }

    /**
     * 获取创建者aliId
     *
     * @param type       消息来源类型
     * @param targetAliId 对方aliId
     */
    private void getCreatorAliId(String type, final String targetAliId) {
        // Builds the creator key from the shared pair key plus a suffix chosen by the label. For
        // example, "amy-bob" becomes "amy-bob-job" for a recruitment chat or "amy-bob-grab" for a
        // grab-order chat.
        String key = jointAliId(targetAliId, MyApplication.getApplication().getmIMUserId());
        if ("求职招聘".equals(type)) {
            key += "-job";
        } else if ("抢单".equals(type)) {
            key += "-grab";
        } else {
            // Any other label, including "聊吧", maps straight to 3 with no request, since no
            // creator is stored for it.
            IM_OPEN_TYPE = 3;
            return;
        }
        String url = "https://api.example/v2/app/config/get?token=" + MyApplication.getApplication().getToken() + "&key=" + key;
        VolleyManager.addToRequestQueue(new BaseVolleyRequest<SettingModule>(url, SettingModule.class, new Response.Listener<SettingModule>() {
            @Override
            public void onResponse(SettingModule result) {
                Timber.d("getIMTypeLabel: result = %s", result);
                if (result != null && result.isReturnSuccess() && result.data != null && !TextUtils.isEmpty(result.data.value)) {
                    Timber.d("获取creatorAliId成功: " + result.data.value);
                    // Branches on the key echoed back in the response rather than on the label
                    // passed in. Both are expected to carry the same suffix.
                    if (result.data.key.endsWith("-grab")) {
                        // The stored value is the creator's id. For example, if the key ends in
                        // "-grab" and the value equals the peer's id, the result is 5; if it is
                        // the user's own id, the result is 4. The "-job" branch gives 2 or 1 the
                        // same way.
                        if (targetAliId.equals(result.data.value)) {
                            IM_OPEN_TYPE = 5;
                        } else {
                            IM_OPEN_TYPE = 4;
                        }
                    } else {
                        if (targetAliId.equals(result.data.value)) {
                            IM_OPEN_TYPE = 2;
                        } else {
                            IM_OPEN_TYPE = 1;
                        }
                    }
                } else {
                    Timber.d("获取creatorAliId失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("获取creatorAliId失败(网络异常)");
            }
        }));
    }

    /**
     * 保存创建者aliId
     *
     * @param conversation 对话信息
     */
    private void saveCreatorAliId(YWConversation conversation) {
        // Writes the creator record that getCreatorAliId later reads. Types 5 and 2 store the
        // peer's id, and types 4 and 1 store the user's own id, so the read side can rebuild the
        // same type.
        final SettingBean settingBean = new SettingBean();
        String targetAliId = AccountUtils.getShortUserID(conversation.getConversationId());
        String myAliId = MyApplication.getApplication().getmIMUserId();
        if (IM_OPEN_TYPE == 5) {
            settingBean.key = jointAliId(targetAliId, myAliId) + "-grab";
            settingBean.value = targetAliId;
        } else if (IM_OPEN_TYPE == 4) {
            settingBean.key = jointAliId(targetAliId, myAliId) + "-grab";
            settingBean.value = myAliId;
        } else if (IM_OPEN_TYPE == 2) {
            settingBean.key = jointAliId(targetAliId, myAliId) + "-job";
            settingBean.value = targetAliId;
        } else if (IM_OPEN_TYPE == 1) {
            settingBean.key = jointAliId(targetAliId, myAliId) + "-job";
            settingBean.value = myAliId;
        } else {
            // Types 0 and 3, and any other value, have no creator record, so nothing is sent.
            return;
        }
        // Uses the same set endpoint and body format as the label upload, only under the suffixed
        // key.
        String url = "https://api.example/v2/app/config/set?token=" + MyApplication.getApplication().getToken();
        VolleyManager.addToRequestQueue(new BaseVolleyRequest<BaseObject>(Request.Method.PUT, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject result) {
                Timber.d(result != null && result.isReturnSuccess() ? "设置聊天对象类型成功: " + settingBean.toString() : "设置聊天对象类型失败");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("设置聊天对象类型失败(网络异常)");
            }
        }).setRequestBody(new Gson().toJson(settingBean)));
    }

    public void onStart(Fragment thisFragment, Intent intent, ChattingDetailPresenter mChattingPresenter) {
        super.onStart(thisFragment, intent, mChattingPresenter);
        Timber.d("IMChattingPageUIAdvice.onStart");
    }

    public boolean onBackPressed(Fragment thisFragment) {
        Timber.d("IMChattingPageUIAdvice.onBackPressed");
        return super.onBackPressed(thisFragment);
    }

    public void onDestroy(Fragment thisFragment, YWConversation conversation) {
        super.onDestroy(thisFragment, conversation);
        Timber.d("IMChattingPageUIAdvice.onDestroy(fragment, conversation)");
        // Resets the shared state so the next chat page starts at 0 and fetches its source from
        // the server.
        IM_OPEN_TYPE = 0;
        positionBean = null;
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage ywMessage, boolean isSelf) {
        // Subtypes 0, 2, 17 and 66 use the plain bubble, 1 and 3 the picture bubble, and 8 the
        // comment bubble, each mirrored for own and peer messages. Every other subtype keeps the
        // SDK default.
        switch (ywMessage.getSubType()) {
            case 0:
            case 2:
                return isSelf ? R.drawable.im_talk_pop_r_bg : R.drawable.im_talk_pop_l_bg;
            case 1:
                return isSelf ? R.drawable.im_talk_pic_pop_r_bg : R.drawable.im_talk_pic_pop_l_bg;
            case 3:
                return isSelf ? R.drawable.im_talk_pic_pop_r_bg : R.drawable.im_talk_pic_pop_l_bg;
            case 8:
                return isSelf ? R.drawable.aliwx_comment_r_bg : R.drawable.aliwx_comment_l_bg;
            case 66:
            case 17:
                return isSelf ? R.drawable.im_talk_pop_r_bg : R.drawable.im_talk_pop_l_bg;
            default:
                return super.getMsgBackgroundResId(conversation, ywMessage, isSelf);
        }
    }

    /**
     * 自定义titleBar样式
     *
     * @param thisFragment
     * @param context
     * @param layoutInflater
     * @param conversation
     * @return
     */
    @Override
    public View getCustomTitleView(final Fragment thisFragment, final Context context, LayoutInflater layoutInflater, final YWConversation conversation) {
        // Inflates against a throwaway RelativeLayout with attach set to false, so the root's
        // layout params resolve without being added to a parent.
        View view = layoutInflater.inflate(R.layout.titlebar_include_right, new RelativeLayout(context), false);
        TextView title = (TextView) view.findViewById(R.id.tv_bar_title);
        //请求接口获取用户真实姓名
        String ali_id = AccountUtils.getShortUserID(conversation.getConversationId());
        // The title starts empty and is filled in once the name request succeeds.
        getRealNickName(ali_id, title);
        ImageView btn = (ImageView) view.findViewById(R.id.iv_bar_back);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is handed to the hosting activity's own back handling.
                thisFragment.getActivity().onBackPressed();
            }
        });
        ImageView btnRight = (ImageView) view.findViewById(R.id.iv_bar_right);
        btnRight.setVisibility(View.VISIBLE);
        // Uses Fragment.getResources, which needs the fragment to be attached at this point.
        btnRight.setImageDrawable(thisFragment.getResources().getDrawable(R.drawable.selector_btn_setting_white));
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings button is visible for every conversation type, but only P2P chats
                // open the settings screen. For other types the click does nothing.
                if (conversation.getConversationType() == YWConversationType.P2P) {
                    Intent intent = new Intent(context, RecruitChatSetActivity.class);
                    // The settings screen receives the full SDK conversation id under
                    // "conversation_id_key", not the short id.
                    intent.putExtra("conversation_id_key", conversation.getConversationId());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * 获取真实姓名
     *
     * @param ali_id 阿里的云旺id
     * @param showTV 显示View
     */
    private void getRealNickName(final String ali_id, final TextView showTV) {
        // Stops the retry loop once the hosting activity is finishing. Without this check, the
        // one-second retries below would go on after the page closes.
        if (showTV.getContext() instanceof Activity && ((Activity) showTV.getContext()).isFinishing()) {
            return;
        }
        String token = MyApplication.getApplication().getToken();
        // Retries are posted to the main looper, so they run on the UI thread.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        VolleyManager.addToRequestQueue(new BaseVolleyRequest<RealNickNameResult>("https://api.example/v2/user/name?token="
                + token + "&key=" + ali_id, RealNickNameResult.class, new Response.Listener<RealNickNameResult>() {
            @Override
            public void onResponse(RealNickNameResult result) {
                // A null or failed result, or an empty data list, schedules another try after 1000
                // ms. Network errors do the same below, so the loop continues until a name arrives
                // or the activity finishes.
                if (result == null || !result.isReturnSuccess() || result.data == null || result.data.isEmpty()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRealNickName(ali_id, showTV);
                        }
                    }, 1000);
                } else {
                    // Reads IM_OPEN_TYPE at response time. The choice therefore depends on whether
                    // the source lookups started in onResume have already finished. Types 0 and 3
                    // show the nickname, and 1, 2, 4 and 5 show the real name, always from the
                    // first entry of the list.
                    if (IM_OPEN_TYPE == 0 || IM_OPEN_TYPE == 3) {
                        showTV.setText(result.data.get(0).nick_name);
                    } else {
                        showTV.setText(result.data.get(0).real_name);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRealNickName(ali_id, showTV);
                    }
                }, 1000);
            }
        }));
    }

    @Override
    public boolean onImagePreviewTitleButtonClick(Fragment thisFragment, YWMessage message) {
        // Shows a toast and returns false, leaving the SDK's own handling in place.
        Toast.makeText(thisFragment.getActivity(), "你点击了该按钮~", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 自定义图片存储位置
     *
     * @param fragment
     * @param message
     * @return
     */
    @Override
    public String getImageSavePath(Fragment fragment, YWMessage message) {
        // Saves images under an "openim-cache" folder in the app's disk cache directory, using the
        // application context rather than the fragment's.
        return DiskLruCacheManager.getDiskCacheDir(MyApplication.getApplication().getApplicationContext(), "openim-cache").getAbsolutePath();
    }

    /**
     * 接收并显示讨论组消息
     *
     * @param mTribe
     * @param tipsLayout
     */
    @Deprecated
    private void receiveTribeMsg(final YWTribe mTribe, final View tipsLayout) {
        // Unblocks the tribe through the SDK's tribe service and hides the tips view once that
        // succeeds. Errors and progress are ignored, so the tips stay visible on failure.
        IWxCallback callback = new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                // Posts to the main looper so the visibility change runs on the UI thread,
                // whatever thread the callback arrives on.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    public void run() {
                        // 刷新UI
                        tipsLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onProgress(int progress) {

            }
        };
        IMUtils.getIMKit().getIMCore().getTribeService().unblockTribe(mTribe, callback);
    }


    /**
     * 以下方法用于定制聊天页面是否需要输入框等
     */

    /**
     * 是否需要隐藏聊天输入框
     *
     * @return true: 自定义输入框内容；false: 自定义消息记录框
     */
    public boolean needHideChattingReplyBar() {
        // This method and the overrides below it up to getKeyboardViewBgResId return the SDK
        // defaults unchanged. They are listed as hook points for later changes.
        return super.needHideChattingReplyBar();
    }

    /**
     * 是否需要隐藏聊天输入框
     *
     * @return true: 自定义输入框内容；false: 自定义消息记录框
     */
    @Override
    public boolean needHideChattingReplyBar(YWConversation conversation) {
        return super.needHideChattingReplyBar(conversation);
    }

    /**
     * 是否需要隐藏聊天表情布局
     *
     * @return true: 不显示表情；false: 显示表情
     */
    public boolean needHideFaceView() {
        return super.needHideFaceView();
    }

    /**
     * 是否需要隐藏聊天语音
     *
     * @return true: 不显示语音；false: 显示语音
     */
    public boolean needHideVoiceView() {
        return super.needHideVoiceView();
    }

    /**
     * 自定义聊天输入框容器高度，返回值单位dp
     * 高度建议为47 + 45*N, N = 0,1,2,3....，单位：像素dp
     *
     * @return 大于0有效
     */
    public int getCustomChattingReplyBarHeight() {
        return super.getCustomChattingReplyBarHeight();
    }

    /**
     * 自定义聊天输入框（编辑框）高度，范围[36dp, 150dp]。
     * 注意：
     * 1.修改后 聊天输入框容器大小会随输入内容的增长，扩大至需要的最大高度
     * 2.输入框高度的增加不能够超过聊天输入容器的高度，否则高度增加会无效。解决聊天输入框容器高度问题，请看接口getCustomChattingReplyBarHeight
     *
     * @return 有效值为0,[dp36,dp150]。 0表示不修改
     */
    public int getCustomChattingInputEditTextHeight() {
        return super.getCustomChattingInputEditTextHeight();
    }

    /**
     * @return 输入框容器表情的资源id，自定义表情键盘面板背景
     */
    public int getFaceViewBgResId() {
        return super.getFaceViewBgResId();
    }

    /**
     * @return 输入框容器扩展，选中的资源id，自定义扩展面板背景
     */
    public int getExpandViewCheckedBgResId() {
        return super.getExpandViewCheckedBgResId();
    }

    /**
     * @return 输入框容器扩展，未选中的资源id，自定义扩展面板背景
     */
    public int getExpandViewUnCheckedBgResId() {
        return super.getExpandViewUnCheckedBgResId();
    }

    /**
     * @return 输入框容器语音的资源id，自定义聊天界面语音面板背景
     */
    public int getVoiceViewBgResId() {
        return super.getVoiceViewBgResId();
    }

    /**
     * @return 输入框容器表情的资源id，自定义键盘面板背景
     */
    public int getKeyboardViewBgResId() {
        return super.getKeyboardViewBgResId();
    }

    /**
     * 自定义录音按钮绘制
     *
     * @param canvas
     * @param button
     */
    public void onCustomDrawRecordButton(Canvas canvas, RecordButton button) {
        // Runs on every draw. The label follows the long-press state: "松开  发送" while held and "按住
        // 说话" otherwise.
        button.setBackgroundResource(R.drawable.common_blue_bt_drawable);//录音按钮颜色修改
        if (button.isLongPress()) {
            button.setText("松开  发送");
        } else {
            button.setText("按住  说话");
        }
    }

    public void onInitFinished(IMChattingBizService service) {
        if (service != null) new WeakReference<IMChattingBizService>(service);
    }

    @Override
    public int getCustomTextColor(YWConversation conversation, boolean isLeftCell, int position) {
        return super.getCustomTextColor(conversation, isLeftCell, position);
    }

    /**
     * 自定义消息标签类型
     *
     * @param type
     * @return
     */
    private String getIMTypeLabel(int type) {
        // These strings must match exactly the labels compared in getCreatorAliId, or a fetched
        // source falls through to type 3.
        switch (type) {
            case 1:
            case 2:
                return "求职招聘";
            case 3:
                return "聊吧";
            case 4:
                return "抢单";
            case 5:
                return "抢单";
            default:
                return "";
        }
    }

    @Override
    public boolean onlySupportAudio() {
        // Returning false keeps the full input panel rather than an audio-only one.
        return false;
    }

    @Override
    public void onSetAudioContentImage(ImageView audioContentImage, int id, int audioTime) {
    }

    @Override
    public List<YWInputViewPlugin> adjustCustomInputViewPlugins(
            Fragment thisFragment, YWConversation conversation,
            List<YWInputViewPlugin> plugins) {
        // Keeps the SDK's input plugins in their given order with nothing added or removed.
        return plugins;
    }

    @Override
    public View getChattingFragmentCustomViewAdvice(Fragment thisFragment, Intent intent) {
        // No custom chatting view is supplied, which matches isUseChattingCustomViewAdvice
        // returning false.
        return null;
    }

    @Override
    public int getChattingBackgroundResId() {
        // Returning 0 leaves the chat background unchanged.
        return 0;
    }

    @Override
    public void modifyLeftItemParentViewAfterSetValue(YWMessage message,
                                                      RelativeLayout view, Fragment fragment,
                                                      YWConversation conversation) {
    }

    @Override
    public void modifyRightItemParentViewAfterSetValue(YWMessage message,
                                                       RelativeLayout view, Fragment fragment,
                                                       YWConversation conversation) {
    }

    @Override
    public boolean isUseChattingCustomViewAdvice(Fragment thisFragment, Intent intent) {
        return false;
    }

    @Override
    public int getDefaultHeadImageResId() {
        // Head image shown when a contact has none.
        return R.drawable.no_photo;
    }

    @Override
    public boolean needRoundChattingImage() {
        // Chat images are rounded using the dp radius from getRoundRadiusDps, while head images
        // stay square because isNeedRoundRectHead returns false.
        return true;
    }

    @Override
    public int getRoundRectRadius() {
        return 0;
    }

    @Override
    public boolean isNeedRoundRectHead() {
        return false;
    }

    @Override
    public float getRoundRadiusDps() {
        return 9.0F;
    }

    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        // Keeps the title bar visible, so the custom title view above is always shown.
        return false;
    }

    @Override
    public int getSendButtonBgId() {
        // Shares its drawable with the record button, so both controls look the same.
        return R.drawable.common_blue_bt_drawable;
    }

}
