/*
 * Registers two callbacks on the kit's contact service. The first sends a click on a chat avatar
 * to one of several detail screens, chosen by IMChattingPageUIAdvice.IM_OPEN_TYPE. The second
 * supplies contact names and avatars from a static map. When the SDK asks for a contact that is
 * not in the map, it at once returns a placeholder named "未知对象", stores it, and fetches the
 * profile in the background. On success the placeholder is replaced and the SDK is told to
 * refresh, and on error or an empty result the entry is dropped so that a later request fetches
 * again. initProfileCallback needs the kit, so it has to run after IMUtils.init.
 */
package com.jalnerel.train.im.helper;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.advice.IMChattingPageUIAdvice;
import com.jalnerel.train.ui.activity.CompanyDetailsActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.ui.activity.RecruitTalentDetailsActivity;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 身份画像
 */
public class UserProfileHelper {

    private static final String TAG = "UserProfileHelper";

    //是否使用IM本地服务
    private static boolean enableUseLocalUserProfile = true;

    /**
     * Keyed by userId. It holds either a placeholder while a fetch is in progress or the fetched
     * profile. The map is shared by every lookup and every fetch callback.
     */
    private static Map<String, IYWContact> mUserInfo = new HashMap<String, IYWContact>();

    private final static String DEFAULT_UNKNOWN_USER_NICK = "未知对象";

    public static void initProfileCallback() {
        // Since this flag starts as true and is never changed in this class, the callbacks are
        // always registered whenever a kit exists.
        if (!enableUseLocalUserProfile) {
            return;
        }

        YWIMKit mImkit = IMUtils.getIMKit();

        // Without a kit the method returns and registers nothing, so calling it before
        // IMUtils.init has built a kit has no effect.
        if (mImkit == null) {
            return;
        }

        final IYWContactService contactManager = mImkit.getContactService();
        //聊天界面头像点击监听
        contactManager.setContactHeadClickListener(new IYWContactHeadClickListener() {
            @Override
            public void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String appKey, boolean isRecently) {
                // Clicks on recent-contact avatars are only logged. Single-chat clicks are routed
                // by IM_OPEN_TYPE.
                if (!isRecently) {
                    if (conversation.getConversationType() == YWConversationType.P2P) {
                        // Type 2 opens company details keyed by "ali_id", type 1 opens talent
                        // details keyed by the resume key, and type 3 opens the forum user page.
                        // Any other value does nothing.
                        if (IMChattingPageUIAdvice.IM_OPEN_TYPE == 2) {
                            // Types 1 and 2 ignore a click on the logged-in user's own avatar.
                            // Type 3 has no such check, so it also opens for the user's own
                            // avatar.
                            if (!userId.equals(MyApplication.getApplication().getmIMUserId())) {
                                Intent intent = new Intent(fragment.getActivity(), CompanyDetailsActivity.class);
                                intent.putExtra("ali_id", userId);
                                intent.putExtra(IS_CHAT_SCAN_KEY, true);
                                fragment.getActivity().startActivity(intent);
                            }
                        } else if (IMChattingPageUIAdvice.IM_OPEN_TYPE == 1) {
                            if (!userId.equals(MyApplication.getApplication().getmIMUserId())) {
                                Intent intent = new Intent(fragment.getActivity(), RecruitTalentDetailsActivity.class);
                                intent.putExtra("resume_id_param_key_key", userId);
                                intent.putExtra(IS_CHAT_SCAN_KEY, true);
                                fragment.getActivity().startActivity(intent);
                            }
                        } else if (IMChattingPageUIAdvice.IM_OPEN_TYPE == 3) {
                            Intent intent = new Intent(fragment.getActivity(), ForumTopicUserInfoActivity.class);
                            intent.putExtra("ali_id", userId);
                            fragment.getActivity().startActivity(intent);
                        }
                    } else if (conversation.getConversationType() == YWConversationType.Tribe) {
                    }
                } else {
                    Timber.d("onUserHeadClick: 点击了首页最近联系人头像");
                }
            }

            @Override
            public void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId) {
                // Group and custom-conversation avatar clicks only show a toast with the id.
                MyToast.showToast("你点击了群 " + tribeId + " 的头像");
            }

            @Override
            public void onCustomHeadClick(Fragment fragment, YWConversation conversation) {
                MyToast.showToast("你点击了自定义会话 " + conversation.getConversationId() + " 的头像");
            }
        });
        //联系人头像、昵称获取回调
        contactManager.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
            @Override
            public void updateContactInfo(Contact contact) {
                // Profile updates pushed by the SDK are only logged; they do not change mUserInfo.
                Timber.d("setCrossContactProfileCallback.updateContactInfo: contact.userId = %s", contact.getUserId());
            }

            @Override
            public IYWContact onFetchContactInfo(String userId, String appKey) {
                Timber.d("im_: setCrossContactProfileCallback.onFetchContactInfoInfo: userId = %s, appKey = %s", userId, appKey);
                // 先返回缓存或默认信息，再异步查询用户资料，不能阻塞这个方法。
                if (isNeedSpecialHandleAccount(userId, appKey)) {
                    //本地维护的map缓存，提供给sdk使用
                    IYWContact userInfo = mUserInfo.get(userId);
                    // A cache hit returns at once, and that includes a placeholder whose fetch is
                    // still running, so repeated requests do not start more fetches.
                    if (userInfo != null) {
                        Timber.d("im_: onFetchContactInfoInfo @profile: onFetchContactInfo Hit! userInfo = %s", userInfo);
                        return userInfo;
                    }


                    //查询完成前使用的默认联系人信息
                    UserInfo userInfo2 = new UserInfo(DEFAULT_UNKNOWN_USER_NICK, null, userId, appKey);
                    // The placeholder is stored before the fetch starts, so a second request for
                    // the same user arrives as a hit instead of starting a duplicate fetch.
                    mUserInfo.put(userId, userInfo2);
                    //异步获取用户信息
                    List<String> fetchUserProfile = new ArrayList<String>();
                    //需要查询的用户
                    fetchUserProfile.add(userId);
                    Timber.d("im_: onFetchContactInfoInfo @profile: onFetchContactInfo Not-Hit! fetchUserProfile = %s", userId);
                    //调用SDK提供的方法去异步查询。
                    contactManager.fetchUserProfile(fetchUserProfile, appKey, new IWxCallback() {

                        @Override
                        public void onSuccess(Object... result) {
                            if (result != null && result.length > 0) {
                                // The first result is treated as a list of profiles, and only the
                                // first profile is used.
                                List<YWProfileInfo> profilelist = (List<YWProfileInfo>) result[0];
                                if (profilelist.size() > 0) {
                                    YWProfileInfo yWProfileInfo = profilelist.get(0);
                                    UserInfo userInfo2 = new UserInfo(yWProfileInfo.nick, yWProfileInfo.icon, userId, appKey);
                                    // The entry is re-keyed by the userId the profile reports,
                                    // while the new contact keeps the requested userId. When the
                                    // two are equal, this simply replaces the placeholder.
                                    mUserInfo.remove(userId);
                                    mUserInfo.put(yWProfileInfo.userId, userInfo2);
                                    Timber.d("im_: onFetchContactInfoInfo: notifyContactProfileUpdate contact = %s", userInfo2.toString());
                                    //调用IMKit方法去刷新内存缓存，显示最新的内容
                                    contactManager.notifyContactProfileUpdate(userInfo2.getUserId(), appKey);
                                    return;
                                }
                            }

                            // 没有查询结果时移除失效的缓存。
                            mUserInfo.remove(userId);
                        }

                        @Override
                        public void onProgress(int arg0) {
                        }

                        @Override
                        public void onError(int errCode, String description) {
                            Timber.d("im_: fetchUserProfile.onError: code = %s, info = %s", errCode, description);
                            mUserInfo.remove(userId);
                        }
                    });
                    // The placeholder is returned straight away, before the background fetch
                    // finishes.
                    return userInfo2;
                }
                return null;
            }

            @Override
            public Intent onShowProfileActivity(String userId, String appKey) {
                //如果返回null , 就不会跳转到页面
                return null;
            }
        });
    }

    public static Map<String, IYWContact> getUserInfo() {
        return mUserInfo;
    }

    /**
     * Returns true for every account, so every lookup goes through the cache and the fetch path
     * above.
     */
    private static boolean isNeedSpecialHandleAccount(String userId, String appKey) {
        return true;
    }

    /**
     * 简单的IYWContact实现类
     */
    private static class UserInfo implements IYWContact {
        private String mUserNick;
        private String mAvatarPath;
        private String mUserId;
        private String mAppKey;

        //可以用来使用本地头像，如果使用后台图像，此字段设置为0
        private int mLocalResId;

        public UserInfo(String userNick, String avatarPath, String userId, String appKey) {
            super();
            mUserNick = userNick;
            mAvatarPath = avatarPath;
            mUserId = userId;
            mAppKey = appKey;
        }

        @Override
        public String getAppKey() {
            return mAppKey;
        }

        @Override
        public String getAvatarPath() {
            // mLocalResId is never assigned in this class, so it stays 0 and the avatar path is
            // returned. A non-zero value would be returned as its decimal text.
            if (mLocalResId != 0){
                return mLocalResId + "";
            }
            return mAvatarPath;
        }

        @Override
        public String getShowName() {
            return mUserNick;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "mUserNick='" + mUserNick + '\'' +
                    ", mAvatarPath='" + mAvatarPath + '\'' +
                    ", mUserId='" + mUserId + '\'' +
                    ", mAppKey='" + mAppKey + '\'' +
                    ", mLocalResId=" + mLocalResId +
                    '}';
        }
    }

    /**
     * The intent extra key used by the type 1 and type 2 avatar-click routes.
     */
    public static final String IS_CHAT_SCAN_KEY = "is_chat_scan_key";
}
