/*
 * Customizes the IM chat page: it handles taps on links, phone numbers and messages, chooses and
 * builds custom list-item views for location, greeting, calling-card, private-image and position
 * messages, edits the reply bar, and posts a position message when a chat is first entered.
 * getCustomViewType maps a message's subtype and the "messageType" field of its JSON content to a
 * view-type index. getCustomView, needHideHead and needHideName treat their position argument as
 * that same index, so the constants set in the constructor must agree across all of them and stay
 * below typeCount. Static fields of IMChattingPageUIAdvice (positionBean, IM_OPEN_TYPE) carry
 * position data between the two advice classes, and the short-video library check is cached in
 * static flags.
 */
package com.jalnerel.train.im.advice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.message.IGeoMsg;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.im.helper.MessageSendHelper;
import com.jalnerel.train.im.ui.PreviewImageActivity;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.json.JSONObject;

/**
 * 聊天面板上的一些操作和回调的实现
 */
public class IMChattingPageOperateionAdvice extends IMChattingPageOperateion {

    /**
     * Tag for the WxLog output written by onMessageClick.
     */
    private final static String TAG = IMChattingPageOperateionAdvice.class.getSimpleName();

    /**
     * The three private request codes are derived from this one, so with 60003 they become 60001,
     * 60002 and 60004, and all four stay distinct.
     */
    public static final int IMAGE_CAMERA_WITH_DATA = 60003;

    private final static int CAMERA_WITH_DATA = IMAGE_CAMERA_WITH_DATA - 2;
    private final static int PHOTO_PICKED_WITH_DATA = IMAGE_CAMERA_WITH_DATA - 1;
    private final static int IMAGE_PHOTO_PICKED_WITH_DATA = IMAGE_CAMERA_WITH_DATA + 1;
    /**
     * IM kit captured once in the constructor; getCustomView uses it to compare a message's author
     * with the logged-in user and to look up contact profiles.
     */
    YWIMKit mIMKit;
    /**
     * Cached result of haveShortVideoLibrary; it only has meaning once
     * haveCheckedShortVideoLibrary is true.
     */
    private static boolean compiledShortVideoLibrary;
    /**
     * Set to true after the first class lookup, whether it succeeds or fails, so later calls
     * return the cached flag without repeating the lookup.
     */
    private static boolean haveCheckedShortVideoLibrary;


    /**
     * The view-type fields are final, so they must be assigned here: geo 0, greeting 1, card 2,
     * private image 3, position 4, with typeCount 5. Every index this class returns from
     * getCustomViewType is one of these five, so each stays below typeCount.
     */
    public IMChattingPageOperateionAdvice(Pointcut pointcut) {
        super(pointcut);
        typeCount = 5;
        TYPE_GEO = 0;
        TYPE_TRIBE_GREETING = 1;
        TYPE_CARD = 2;
        TYPE_PRIVATE_IMAGE = 3;
        TYPE_TOP_INFO = 4;
        mIMKit = IMUtils.getIMKit();
    }

    // 是否使用在线通道
    private static boolean mUserInCallMode;


    private static int ITEM_ID_1 = 1;
    private static int ITEM_ID_2 = 2;
    private static int ITEM_ID_3 = 3;

    /**
     * 打开聊天页面之后，用户输入内容之前欢迎语的内容
     * 不需要就返回null
     */
    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        // Returns null, so no greeting text is offered; the position card is sent instead by
        // ywMessageToSendWhenOpenChatting.
        return null;
    }

    /*每条消息的时间气泡的自定义文字*/
    @Override
    public String getCustomTimeString(Fragment fragment, YWConversation conversation, String timeStr) {
        // Returns an empty string for every message and ignores the supplied timeStr.
        return "";
    }

    /*是否显示默认的回复栏按钮*/
    @Override
    public boolean showDefaultBarItems(YWConversation conversation) {
        return true;
    }

    /*是否双击变大*/
    @Override
    public boolean enableDoubleClickEnlargeMessageText(Fragment fragment) {
        return true;
    }


    /*
    * 子回复面板上的添加快捷回复按钮，
    * 回复按钮点击会触发onFastReplyClick
    * */
    @Override
    public int getFastReplyResId(YWConversation conversation) {
        // Returns 0 in place of a resource id.
        return 0;
    }

    /*
    * 语音按钮的资源id*/
    @Override
    public int getRecordResId(YWConversation conversation) {
        // Returns 0 in place of a resource id, as getFastReplyResId does.
        return 0;
    }


    /**
     * 自定义url点击
     * 文本中含有url的自定义处理
     */
    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message, String urlString, YWConversation ywConversation) {
        // Every URL tap is handled here by opening an ACTION_VIEW intent from the fragment.
        Timber.d("im_: onUrlClick: 用户 click url = %s", urlString);
        String url = urlString;
        if (!urlString.startsWith("http")) {
            url = "http://" + urlString;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        fragment.startActivity(intent);
        // Returns true for every URL once the view intent has been started.
        return true;
    }

    /**
     * 点击消息
     */
    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage ywMessage) {
        // 0: 文本消息, 8: 地理位置消息, 66/17: 自定义消息
        if (ywMessage.getSubType() == 0) {
        } else if (ywMessage.getSubType() == 8) {
            // Subtype 8 is read as a geo message. Its latitude, longitude and content fill an
            // Address, which is sent to SiteMapActivity together with a fixed title and mode 1.
            IGeoMsg geoMsg = (IGeoMsg) ywMessage;
            Address address = new Address();
            address.setLat(geoMsg.getLatitude());
            address.setLng(geoMsg.getLongitude());
            address.setDetail(geoMsg.getContent());

            // Uses the application context rather than the fragment's activity to start the map
            // screen.
            Context context = MyApplication.getApplication().getApplicationContext();
            Intent mapIntent = new Intent(context, SiteMapActivity.class);
            mapIntent.putExtra("address_param_key", address);
            mapIntent.putExtra("title_param_key", "位置查看");
            mapIntent.putExtra("mode_param_key", 1);
            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called on a non-activity
            // context such as the application context.
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mapIntent);
            return true;
        } else if (ywMessage.getSubType() == 66
                || ywMessage.getSubType() == 17) {

            //自定义消息
            String msgType = null;
            // Any failure leaves msgType null: content that is not JSON, or JSON without
            // "messageType". The message is still reported as handled by the return true below.
            try {
                String content = ywMessage.getMessageBody().getContent();
                msgType = new JSONObject(content).getString("messageType");
            } catch (Exception e) {
            }
            WxLog.d(TAG, "msgType = " + msgType);

            // Only PrivateImage messages react to a tap. Greeting, CallingCard, position and
            // unparseable custom messages do nothing, but they are still consumed.
            if (!TextUtils.isEmpty(msgType) && msgType.equals(JSON_MSG_CODE.Type_Img)) {
                //是阅后即焚消息，且未读，才可查看，否则提示不可查看
                YWCustomMessageBody yWCustomMessageBody = (YWCustomMessageBody) ywMessage.getMessageBody();
                // The extra data is unboxed as an Integer. A value of 1 shows the
                // already-destroyed toast. Null or any other value goes on to the preview.
                if (yWCustomMessageBody.getExtraData() != null && (Integer) yWCustomMessageBody.getExtraData() == 1) {
                    MyToast.showToast(fragment.getString(R.string.aliwx_message_already_destroy));
                } else {
                    // Captured by the anonymous permission callback below.
                    final Fragment finalFragment = fragment;
                    final YWMessage finalMessage = ywMessage;
                    // The preview screen opens only from onSuccess, once read-storage permission
                    // is granted. onError is empty, so a refused permission leaves the tap with no
                    // visible result.
                    RequestPermissionUtil.requestReadSdCardPermission(finalFragment,
                            new IWxCallback() {
                                @Override
                                public void onSuccess(Object... objects) {
                                    //SD卡读取权限已获取，可在此回调进行操作
                                    final Intent intent = new Intent(finalFragment.getActivity(),
                                            PreviewImageActivity.class);
                                    // The whole message is handed to PreviewImageActivity under
                                    // the "message" key.
                                    intent.putExtra("message", finalMessage);
                                    finalFragment.startActivity(intent);
                                }

                                @Override
                                public void onError(int i, String s) {
                                }

                                @Override
                                public void onProgress(int i) {

                                }
                            });
                }
            }
            // Every subtype 66 or 17 message returns true, whatever its messageType.
            return true;

        }

        // Text messages (subtype 0) and every subtype not listed above return false.
        return false;


    }

    /**
     * 长按消息
     */
    @Override
    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        // Every long press is reported as handled, and nothing else happens.
        return true;
    }


    private void showForwardMessageDialog(Activity activity, YWMessage msg) {


    }


    /**
     * 通过url获取商品信息
     */
    @Override
    public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage message, String urlString, YWConversation ywConversation) {
        return null;
    }


    /**
     * 自定义url显示view
     * 返回null 会按系统默认规则显示
     */
    @Override
    public View getCustomUrlView(Fragment fragment, YWMessage message, String s, YWConversation ywConversation) {
        return null;
    }


    /*自定义消息view的种类数*/
    private final int typeCount;
    /**
     * These indices are returned by getCustomViewType and compared in getCustomView, needHideHead
     * and needHideName.
     */
    private final int TYPE_GEO;
    private final int TYPE_TRIBE_GREETING;
    private final int TYPE_CARD;
    private final int TYPE_PRIVATE_IMAGE;
    private final int TYPE_TOP_INFO;

    @Override
    public int getCustomViewTypeCount() {
        // Returns 5, the number of custom types declared in the constructor.
        return typeCount;
    }


    /*根据消息得到要显示的自定义view类型*/
    @Override
    public int getCustomViewType(YWMessage ywMessage) {


        // The literal 0 must stay equal to TYPE_GEO. Otherwise geo messages would be mapped to
        // another view type in getCustomView.
        if (ywMessage.getSubType() == 8) {
            return 0;
        } else if (ywMessage.getSubType() == 66 ||
                ywMessage.getSubType() == 17) {


            //自定义消息
            String msgType = null;
            // Same parse as in onMessageClick. On any failure msgType stays null and the method
            // falls through to the superclass.
            try {
                String content = ywMessage.getMessageBody().getContent();
                msgType = new JSONObject(content).getString("messageType");
            } catch (Exception e) {
            }

            // Example: content {"messageType":"CallingCard"} returns TYPE_CARD, which is 2. An
            // unknown messageType, or an empty or missing one, falls through to
            // super.getCustomViewType.
            if (!TextUtils.isEmpty(msgType)) {
                if (msgType.equals(JSON_MSG_CODE.Type_Greeting))
                    return TYPE_TRIBE_GREETING;
                else if (msgType.equals(JSON_MSG_CODE.Type_CallingCard))
                    return TYPE_CARD;
                else if (msgType.equals(JSON_MSG_CODE.Type_Img))
                    return TYPE_PRIVATE_IMAGE;
                else if (msgType.equals(JSON_MSG_CODE.Type_TOP_INFO_WITH_KEY)) {
                    // A "TYPE_POSITION_INFO" message is drawn with the recruit item layout in
                    // getCustomView.
                    return TYPE_TOP_INFO;
                }
            }
        }

        // Non-custom subtypes such as text also get their type from the superclass.
        return super.getCustomViewType(ywMessage);
    }


    /*子回复面板点击的回调处理*/
    @Override
    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        // Returns false for every fast-reply click.
        return false;
    }

    /*子回复面板点击的回调处理*/
    @Override
    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        // Returns false for every record-item click.
        return false;
    }


    /*自定义消息处理*/
    @Override
    public View getCustomView(Fragment fragment, YWMessage ywMessage, View convertView, int position, YWContactHeadLoadHelper ywContactHeadLoadHelper) {
        // position carries the view type from getCustomViewType, not a list index, so each branch
        // below compares it with a TYPE_ constant.
        Timber.d("im_: getCustomView: viewType = %s", position);
        //自定义消息开发者自定义的处理代码
        if (position == TYPE_GEO) {
            ViewHolder0 hodler;
            // View-holder pattern: a layout is inflated and tagged only when convertView is null.
            // A recycled view is assumed to belong to this same view type, because its tag is cast
            // straight to this branch's holder.
            if (convertView == null) {
                hodler = new ViewHolder0();
                convertView = View.inflate(fragment.getActivity(), R.layout.im_chat_geo_message_layout, null);
                hodler.address = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(hodler);
                Timber.d("im_: getCustomView: convertView == null");
            } else {
                hodler = (ViewHolder0) convertView.getTag();
                Timber.d("im_: getCustomView: convertView != null");

            }
            // The geo body is cast so its address string can be shown. The content text is used
            // only in onMessageClick.
            YWGeoMessageBody yw = (YWGeoMessageBody) ywMessage.getMessageBody();
            hodler.address.setText(yw.getAddress());
            return convertView;
        } else if (position == TYPE_TOP_INFO) {
            // Starting from "" rather than null keeps the equals call below from failing when
            // parsing throws. In that case the position layout is skipped and the call reaches
            // super.getCustomView at the end.
            String msgType = "";
            try {
                String content = ywMessage.getMessageBody().getContent();
                msgType = new JSONObject(content).getString("messageType");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Application context used for Picasso loads and dp-to-px conversion.
            final Context context = MyApplication.getApplication().getApplicationContext();

            if (msgType.equals(JSON_MSG_CODE.Type_TOP_INFO_WITH_KEY)) {
                ViewHolderPosition resumeViewHolder;

                if (convertView == null) {
                    resumeViewHolder = new ViewHolderPosition();
                    // Reuses the recruit list item layout. Its outer background is cleared to
                    // transparent only when the view is first inflated.
                    convertView = View.inflate(fragment.getActivity(), R.layout.list_item_recruit_main, null);
                    resumeViewHolder.mNoUse = (ImageView) convertView.findViewById(R.id.iv_no_use);
                    resumeViewHolder.mPhoto = (PersonalCircleImageView) convertView.findViewById(R.id.iv_photo);
                    resumeViewHolder.mIsCer = (TextView) convertView.findViewById(R.id.tv_is_cer);
                    resumeViewHolder.mPositionName = (TextView) convertView.findViewById(R.id.tv_position_name);
                    resumeViewHolder.mSalary = (TextView) convertView.findViewById(R.id.tv_salary);
                    resumeViewHolder.mLocation = (TextView) convertView.findViewById(R.id.tv_location);
                    resumeViewHolder.mYears = (TextView) convertView.findViewById(R.id.tv_years);
                    resumeViewHolder.mDegree = (TextView) convertView.findViewById(R.id.tv_degree);
                    resumeViewHolder.mCompany = (TextView) convertView.findViewById(R.id.tv_company);
                    resumeViewHolder.mDirector = (TextView) convertView.findViewById(R.id.tv_name_position);
                    resumeViewHolder.mSize = (TextView) convertView.findViewById(R.id.tv_size);
                    resumeViewHolder.mCreatTime = (TextView) convertView.findViewById(R.id.tv_time);
                    convertView.findViewById(R.id.recruit_item_outer_layout).setBackgroundColor(Color.TRANSPARENT);
                    convertView.setTag(resumeViewHolder);
                    Timber.d("im_: getCustomView: convertView == null");
                } else {
                    resumeViewHolder = (ViewHolderPosition) convertView.getTag();
                    Timber.d("im_: getCustomView: convertView != null");
                }

                RecruitItems resume = null;
                try {
                    //create Gson to convert json string to object
                    Gson gson = new Gson();
                    //initialize resume json bean
                    String content = ywMessage.getMessageBody().getContent();
                    // The full message content is deserialized into RecruitItems. Gson ignores
                    // JSON fields the class does not declare, such as messageType.
                    resume = gson.fromJson(content, RecruitItems.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If deserialization fails, the method returns null instead of a view.
                if (resume == null) {
                    Timber.d("getCustomView: 自定义消息无法解析");
                    return null;
                }
                // IM_OPEN_TYPE is shared with IMChattingPageUIAdvice and is written only while it
                // is 0 or below, so the first position message with a positive imType fixes it. A
                // message whose imType is 0 leaves it open for a later message to set.
                if (IMChattingPageUIAdvice.IM_OPEN_TYPE <= 0) {
                    IMChattingPageUIAdvice.IM_OPEN_TYPE = resume.imType;
                }
                // Both branches set visibility explicitly, because a recycled view still carries
                // the badge state of the message it showed before.
                if (resume.getUser_is_auth() == 1) {
                    resumeViewHolder.mIsCer.setVisibility(View.VISIBLE);
                } else {
                    resumeViewHolder.mIsCer.setVisibility(View.GONE);
                }
                resumeViewHolder.mPositionName.setText(resume.getTitle());
                String mYearStr;
                // Example: 0 years shows "不限", and 3 shows "3年".
                if (resume.getExperience_level_year() == 0) {
                    mYearStr = "不限";
                } else {
                    mYearStr = resume.getExperience_level_year() + "年";
                }
                resumeViewHolder.mYears.setText(mYearStr);
                resumeViewHolder.mSalary.setText(resume.getSalary_level_title());
                resumeViewHolder.mCompany.setText(resume.getOrganization_title());

                // The stored seconds are converted to milliseconds, and the long literal forces
                // long arithmetic. The formatted date is then compared by string equality with
                // DateUtils' today and yesterday strings to pick "今天" or "昨天". Any other date is
                // shown as formatted.
                String mCreatTimeStr = DateUtils.toDate(resume.getUpdate_time_unix() * 1000L);
                if (DateUtils.getDate().equals(mCreatTimeStr)) {
                    resumeViewHolder.mCreatTime.setText("今天");
                } else if (DateUtils.getLastDay().equals(mCreatTimeStr)) {
                    resumeViewHolder.mCreatTime.setText("昨天");
                } else {
                    resumeViewHolder.mCreatTime.setText(mCreatTimeStr);
                }


                // A missing education title shows "不限" instead of leaving the field empty.
                if (resume.getEducation_level_title() == null) {
                    resumeViewHolder.mDegree.setText("不限");
                } else {
                    resumeViewHolder.mDegree.setText(resume.getEducation_level_title());
                }
                resumeViewHolder.mNoUse.setVisibility(View.GONE);
                resumeViewHolder.mLocation.setText(resume.getCity());
                // A null job title becomes "", so the line reads the user name followed by a
                // trailing space rather than the word "null".
                String title = resume.getUser_job_title() == null ? "" : resume.getUser_job_title();
                String director = resume.getUser_name() + " " + title;
                resumeViewHolder.mDirector.setText(director);
                resumeViewHolder.mSize.setText("公司规模 " + resume.getOrganization_size_level_title());
                // A non-empty avatar URL is loaded by Picasso, resized to a 40dp square, with
                // no_photo as both placeholder and error image. An empty URL sets no_photo
                // directly, which also clears the avatar a recycled view was showing.
                if (!TextUtil.isEmpty(resume.getUser_avatar())) {
                    Picasso.with(context).load(resume.getUser_avatar())
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(context, 40), DensityUtils.dp2px(context, 40))
                            .into(resumeViewHolder.mPhoto);
                } else {
                    resumeViewHolder.mPhoto.setImageResource(R.drawable.no_photo);
                }

                // Reached only when messageType matches the position type. Any other content in
                // this branch falls through to the superclass call at the end.
                return convertView;
            }

        } else if (position == TYPE_TRIBE_GREETING) {
            // The greeting view is a plain TextView built in code and used as both the item view
            // and the holder's field. The summary text is set on every bind, both for new and for
            // recycled views.
            if (convertView == null) {
                Timber.d("im_: getCustomView: convertView == null");
                ViewHolder1 hodler = new ViewHolder1();
                convertView = new TextView(fragment.getActivity());
                hodler.greeting = (TextView) convertView;
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                hodler.greeting.setLayoutParams(layoutParam);
                hodler.greeting.setBackgroundResource(R.drawable.im_chat_greeting_message);
                convertView.setTag(hodler);
            } else {
                Timber.d("im_: getCustomView: convertView != null");
            }
            ((ViewHolder1) convertView.getTag()).greeting.setText(ywMessage.getMessageBody().getSummary());
            return convertView;
        } else if (position == TYPE_PRIVATE_IMAGE) {
            // Private-image items show no text. Only the bubble background changes on each bind:
            // right-side when the message's author is the logged-in user, left-side otherwise.
            ViewHolder1 hodler;
            if (convertView == null) {
                Timber.d("im_: getCustomView: convertView == null");
                hodler = new ViewHolder1();
                convertView = new TextView(fragment.getActivity());
                hodler.greeting = (TextView) convertView;
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                hodler.greeting.setLayoutParams(layoutParam);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder1) convertView.getTag();
                Timber.d("im_: getCustomView: convertView != null");

            }
            if (ywMessage.getAuthorUserId().equals(mIMKit.getIMCore().getLoginUserId())) {
                hodler.greeting.setBackgroundResource(R.drawable.im_chat_private_image_right);
            } else {
                hodler.greeting.setBackgroundResource(R.drawable.im_chat_private_image_left);
            }
            return convertView;
        } else if (position == TYPE_CARD) {
            ViewHolder2 hodler;
            // The card's user id comes from the "ali_user_id" field of the content, and stays null
            // if parsing fails.
            String personId = null;
            try {
                String content = ywMessage.getMessageBody().getContent();
                personId = new JSONObject(content).getString("ali_user_id");
            } catch (Exception e) {
            }
            if (convertView == null) {
                hodler = new ViewHolder2();
                convertView = View.inflate(fragment.getActivity(), R.layout.im_chat_card_message_layout, null);
                hodler.head = (ImageView) convertView.findViewById(R.id.head);
                hodler.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(hodler);
                Timber.d("im_: getCustomView: convertView == null");
            } else {
                hodler = (ViewHolder2) convertView.getTag();
                Timber.d("im_: getCustomView: convertView != null");

            }
            // Name and head are reset to the raw id and no_photo on every bind, so a recycled card
            // never shows the previous contact. A profile found below then overwrites them.
            hodler.name.setText(personId);
            hodler.head.setImageResource(R.drawable.no_photo);
            // The profile is looked up under the logged-in app key. Only a non-empty show name and
            // a non-null avatar path replace the defaults set above.
            IYWContact contact = mIMKit.getContactService().getContactProfileInfo(personId, mIMKit.getIMCore().getAppKey());
            if (contact != null) {
                String showName = contact.getShowName();
                if (!TextUtils.isEmpty(showName)) {
                    hodler.name.setText(showName);
                }
                String avatar = contact.getAvatarPath();
                if (avatar != null) {
                    ywContactHeadLoadHelper.setCustomHeadView(hodler.head, R.drawable.no_photo, avatar);
                }
            }
            return convertView;
        }

        // Every other position is delegated to the superclass, including a TYPE_TOP_INFO item
        // whose messageType did not match.
        return super.getCustomView(fragment, ywMessage, convertView, position, ywContactHeadLoadHelper);
    }

    /*boolean needHide = true时，其对应的头像不显示*/
    @Override
    public boolean needHideHead(int position) {
        // Calling-card and position items draw their own content, so the sender's head is hidden
        // for both.
        if (position == TYPE_CARD || position == TYPE_TOP_INFO) {
            return true;
        }

        return super.needHideHead(position);
    }

    /*boolean needHide = true时，其对应的名字不显示*/
    @Override
    public boolean needHideName(int position) {
        // Mirrors needHideHead for the sender's name.
        if (position == TYPE_CARD || position == TYPE_TOP_INFO) {
            return true;
        }
        return super.needHideName(position);
    }

    /**
     * Builds a text message and sends it, logging the result. Empty text sends nothing and only
     * writes a log line.
     */
    private void sendP2PTextMessage(YWConversation conversation, String text) {
        if (!TextUtil.isEmpty(text)) {

            YWMessage message = YWMessageChannel.createTextMessage(text);
            conversation.getMessageSender().sendMessage(message, 120L, new com.alibaba.mobileim.channel.event.IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    Timber.d("im_: IWxCallback.onSuccess: objects = %s", result.toString());
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(int code, String info) {
                    Timber.d("im_: IWxCallback.onError: i = %s, s = %s", code, info);
                }
            });
        } else {
            Timber.d("ywMessageToSendWhenOpenChatting: 招呼语为空");
        }
    }

    /**
     * 发送职位信息自定义消息代码
     */
    @Override
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation, boolean isFirstEnterThis) {
        // Acts only on the first entry into a conversation. A positionBean that is present with an
        // id above 0 is serialized with Gson and sent as a custom message through
        // MessageSendHelper. The method itself returns null on every path.
        if (isFirstEnterThis) {
            try {
                if (IMChattingPageUIAdvice.positionBean != null
                        && IMChattingPageUIAdvice.positionBean.getId() > 0) {


                    Gson gson = new Gson();
                    String message = gson.toJson(IMChattingPageUIAdvice.positionBean);

                    if (!TextUtil.isEmpty(message)) {
                        // The JSON holds the bean's own fields. getCustomView later reads it back
                        // as RecruitItems once getCustomViewType has matched its messageType.
                        MessageSendHelper.sendP2PCustomMessage(conversation, message, "", new com.alibaba.mobileim.channel.event.IWxCallback() {
                            @Override
                            public void onSuccess(Object... objects) {
                                Timber.d("im_: IWxCallback.onSuccess: objects = %s", objects.toString());
                            }

                            @Override
                            public void onProgress(int i) {

                            }

                            @Override
                            public void onError(int i, String s) {
                                Timber.d("im_: IWxCallback.onError: i = %s, s = %s", i, s);
                            }
                        });
                    } else {
                        Timber.d("ywMessageToSendWhenOpenChatting: 职位信息转换为空");
                    }
                } else {
                    Timber.d("ywMessageToSendWhenOpenChatting: 职位信息为空");
                }
            } catch (Exception e) {
                // Any exception thrown during serialization or sending is caught and logged, so
                // opening the chat still goes ahead.
                e.printStackTrace();
                Timber.d("ywMessageToSendWhenOpenChatting: 发送职位信息自定义消息转换失败");
            }
        }
        return null;
    }

    /**
     * 自定义消息中messageType的取值
     */
    private static class JSON_MSG_CODE {
        /**
         * 职位信息
         */
        public static final String Type_TOP_INFO_WITH_KEY = "TYPE_POSITION_INFO";
        /**
         * Values of the "messageType" field, compared in onMessageClick, getCustomViewType and
         * getCustomView.
         */
        private static final String Type_Greeting = "Greeting";
        private static final String Type_CallingCard = "CallingCard";
        private static final String Type_Img = "PrivateImage";
    }

    /**
     * Holder for the geo item's address text.
     */
    private class ViewHolder0 {
        TextView address;
    }

    @SuppressWarnings("unused")
    private class ViewHolder1 {
        TextView greeting;
    }

    @SuppressWarnings("unused")
    private class ViewHolder2 {
        ImageView head;
        TextView name;
    }

    @SuppressWarnings("unused")
    private class ViewHolderPosition {
        ImageView mNoUse;
        PersonalCircleImageView mPhoto;
        TextView mIsCer;
        TextView mPositionName;
        TextView mSalary;
        TextView mLocation;
        TextView mYears;
        TextView mDegree;
        TextView mCompany;
        TextView mDirector;
        TextView mSize;
        TextView mCreatTime;
    }

    @SuppressWarnings("unused")
    @Deprecated
    private class ViewHolderResume {
        ImageView talentAvatarCIV;
        TextView talentNameTV;
        TextView talentStatusTV;
        TextView isAuthTV;
        TextView experienceValueTV;
        TextView expectSalaryTV;
        TextView addressValueTV;
        TextView educationValueTV;
        TextView positionNameTV;
        TextView personalIntroTV;
    }


    /**
     * Returns false for every request and result code without reading the data or the message
     * list.
     */
    @Override
    public boolean onActivityResult(
            int requestCode,
            int resultCode,
            final Intent data,
            final List<YWMessage> ywMessageList) {


        return false;
    }


    /**
     * 点击电话
     */
    @Override
    public boolean onNumberClick(final Activity activity, final String clickString, final View widget) {
        // The click handler matches items by their label text, not by index, so any renamed entry
        // here must be renamed in the comparisons below too.
        ArrayList<String> itemlist = new ArrayList<String>();
        itemlist.add("呼叫");
        itemlist.add("添加到手机通讯录");
        itemlist.add("复制到剪贴板");
        final String[] items = new String[itemlist.size()];
        itemlist.toArray(items);
        final Dialog dialog = (new WxAlertDialog.Builder(activity))
                .setItems(items,
                        new DialogInterface.OnClickListener()//添加列表
                        {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // ACTION_DIAL opens the dialer with the number filled in, rather
                                // than placing the call.
                                if (TextUtils.equals(items[which], "呼叫")) {
                                    Intent intent = new Intent(
                                            Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + clickString));
                                    activity.startActivity(intent);
                                } else if (TextUtils.equals(items[which], "添加到手机通讯录")) {
                                    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                                    intent.setType("vnd.android.cursor.item/person");
                                    intent.setType("vnd.android.cursor.item/contact");
                                    intent.setType("vnd.android.cursor.item/raw_contact");
                                    // The tapped number is passed as the phone field of the
                                    // contact editor.
                                    intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, clickString);
                                    activity.startActivity(intent);
                                } else if (TextUtils.equals(items[which], "复制到剪贴板")) {
                                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the raw tapped string with no clip label.
                                    ClipData clip = ClipData.newPlainText(null, clickString);
                                    clipboard.setPrimaryClip(clip);
                                }
                            }
                        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // On every dismiss, whether by picking an item or by cancelling, the tapped text widget is
        // redrawn.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                widget.invalidate();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Returns true for every number tap.
        return true;
    }

    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, final YWConversation conversation, List<ReplyBarItem> aboveItems) {
        // Builds a new list. Every incoming item is kept, hidden ones included, because hiding
        // works through each item's flag. A P2P chat then gains a location item at the front.
        List<ReplyBarItem> abovePanelItems = new ArrayList<>();

        Timber.d("im_: ");
        for (ReplyBarItem replyBarItem : aboveItems) {
            if (replyBarItem.getItemId() == 6001) {
                //不需要隐藏，保持默认打开图片选择器行为
                replyBarItem.setNeedHide(false);
                replyBarItem.setOnClicklistener(null);
            } else if (replyBarItem.getItemId() == 6002) {
                //不需要隐藏，保持默认打开照相机行为
                replyBarItem.setNeedHide(false);
                replyBarItem.setOnClicklistener(null);
            } else if (replyBarItem.getItemId() == 6003) {
                //如果不存在短视频录制功能，再不显示短视频的菜单
                if (!haveShortVideoLibrary()) {
                    replyBarItem.setNeedHide(true);
                } else {
                    //群聊中显示录制视频按钮
                    if (conversation.getConversationType() == YWConversationType.Tribe) {
                        replyBarItem.setNeedHide(false);
                    }
                }
            }
            abovePanelItems.add(replyBarItem);
        }
        if (conversation.getConversationType() == YWConversationType.P2P) {
            //P2P会话情况下插入定位
            ReplyBarItem replyBar2 = new ReplyBarItem();
            // Uses ITEM_ID_1 for the location item.
            replyBar2.setItemId(ITEM_ID_1);
            replyBar2.setItemImageRes(R.drawable.im_chat_reply_bar_location);
            replyBar2.setItemLabel("位置");
            replyBar2.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item sends a geo message in the current conversation through
                    // MessageSendHelper.
                    MessageSendHelper.sendGeoMessage(conversation);
                }
            });
            // Index 0 places location ahead of the SDK's own items.
            abovePanelItems.add(0, replyBar2);
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
        }

        return abovePanelItems;
    }

    /**
     * Checks whether the recorder activity class can be loaded and caches the result in the static
     * flags. A later call reads the flags without a second lookup.
     */
    private boolean haveShortVideoLibrary() {
        if (!haveCheckedShortVideoLibrary) {
            try {
                Class.forName("com.im.IMRecordVideoActivity");
                compiledShortVideoLibrary = true;
                haveCheckedShortVideoLibrary = true;
            } catch (ClassNotFoundException e) {
                compiledShortVideoLibrary = false;
                haveCheckedShortVideoLibrary = true;
                // The stack trace is printed only on the first check, because the flags stop any
                // later lookup.
                e.printStackTrace();
            }
        }
        return compiledShortVideoLibrary;
    }


    /**
     * Tribe chats show the tribe name. For any other chat the peer's name is resolved in order:
     * the cross-app profile callback if one is set, otherwise the older single-id callback, then
     * the SDK's own contact. The raw user id is used when none of these gives a non-empty name. A
     * null conversation returns "".
     */
    public String getShowName(YWConversation conversation) {
        if (conversation == null) {
            return "";
        }
        String showName = "";
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            //只显示群名称不显示群成员昵称
            showName = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
        } else {
            // Every non-tribe conversation is read as a P2P body.
            IYWContact oppositeContact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            String userId = oppositeContact.getUserId();
            String appKey = oppositeContact.getAppKey();
            IYWCrossContactProfileCallback iywCrossContactProfileCallback = WXAPI.getInstance().getCrossContactProfileCallback();
            if (iywCrossContactProfileCallback != null) {
                oppositeContact = iywCrossContactProfileCallback.onFetchContactInfo(userId, appKey);
                if (oppositeContact != null && !TextUtils.isEmpty(oppositeContact.getShowName())) {
                    showName = oppositeContact.getShowName();
                    return showName;
                }
            } else {
                // 兼容老接口的方式
                IYWContactProfileCallback iywContactProfileCallback = WXAPI.getInstance().getContactProfileCallback();
                if (iywContactProfileCallback != null) {
                    oppositeContact = iywContactProfileCallback.onFetchContactInfo(userId);
                    if (oppositeContact != null && !TextUtils.isEmpty(oppositeContact.getShowName())) {
                        showName = oppositeContact.getShowName();
                        return showName;
                    }
                }
            }

            // Reached when no callback is registered or none returned a usable name. When a
            // cross-app callback exists, the older callback is never consulted.
            oppositeContact = WXAPI.getInstance().getWXIMContact(userId);
            if (oppositeContact != null && !TextUtils.isEmpty(oppositeContact.getShowName())) {
                showName = oppositeContact.getShowName();
            } else {
                showName = userId;
            }
        }

        return showName;
    }

    @Override
    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        // mUserInCallMode is never assigned in this class, so this returns false for every
        // message.
        return mUserInCallMode;
    }

}
