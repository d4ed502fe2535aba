/*
 * Shows one job seeker's résumé to a recruiter. The résumé comes either from a full résumé object
 * or a lighter captured record passed in the launching intent, or, when opened from a chat, from
 * the server by chat account id. init reads the intent, sets up the bottom action bar by mode,
 * then renders either at once through updateUI or after requestData returns. The menu, the
 * favorite toggle and the bottom button each send their own requests or start other screens.
 * Favorite state is mirrored into isDelete, which onBackPressed hands back to the caller as the
 * activity result.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.im.advice.IMChattingPageUIAdvice;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.course.AdvShareConfig;
import com.jalnerel.train.model.recruit.Educations;
import com.jalnerel.train.model.recruit.Experiences;
import com.jalnerel.train.model.recruit.IMPositionInfoResult;
import com.jalnerel.train.model.recruit.MyResumeDateBean;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.model.recruit.ResumeCaptureDetails;
import com.jalnerel.train.model.recruit.ResumeDetails;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.TextAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.ui.view.dialog.EchiPopupWindow;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Describe: [需求]-人才详情
 */
public class RecruitTalentDetailsActivity extends BaseNetCompatActivity {
    /**
     * Intent extra keys: RESUME_BEAN_KEY carries the Parcelable résumé, RESUME_ID_PARAM_KEY the
     * chat account id used in chat mode, and IS_DELETE_RESUME_KEY names the boolean put into the
     * result.
     */
    public static final String RESUME_BEAN_KEY = "resume_bean_key_key";
    public static final String RESUME_ID_PARAM_KEY = "resume_id_param_key_key";
    public static final String IS_DELETE_RESUME_KEY = "is_delete_resume_key";

    /**
     * The layout must contain every id bound below, because the binder treats each binding as
     * required.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_talent_details_layout;
    }


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Bind(R.id.iv_bar_right)
    ImageView mIvRight;

    @Bind(R.id.talentNameTV)
    TextView talentNameTV;

    @Bind(R.id.avatarLayout)
    View avatarLayout;

    @Bind(R.id.phoneTV)
    TextView phoneTV;

    @Bind(R.id.isAuthentication)
    ImageView isAuthentication;

    @Bind(R.id.talentAvatarCIV)
    PersonalCircleImageView talentAvatarCIV;

    @Bind(R.id.talentStatusTV)
    TextView talentStatusTV;

    @Bind(R.id.addressValueTV)
    TextView addressValueTV;

    @Bind(R.id.experienceValueTV)
    TextView experienceValueTV;

    @Bind(R.id.educationValueTV)
    TextView educationValueTV;

    @Bind(R.id.expectPositionTV)
    TextView expectPositionTV;

    @Bind(R.id.expectSalaryTV)
    TextView expectSalaryTV;

    @Bind(R.id.personalIntroduceExpandableTV)
    ExpandableTextView personalIntroduceExpandableTV;

    @Bind(R.id.workUndergoRL)
    LinearLayout workUndergoRL;

    @Bind(R.id.divide2)
    View divide2;

    @Bind(R.id.divide3)
    View divide3;

    @Bind(R.id.noExperienceLabelTV)
    TextView noExperienceLabelTV;

    @Bind(R.id.educationBkgRL)
    LinearLayout educationBkgRL;

    @Bind(R.id.noEducationLabelTV)
    TextView noEducationLabelTV;

    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;

    @Bind(R.id.bottomBtIconIV)
    ImageView bottomBtIconIV;

    @Bind(R.id.bottomBtTV)
    TextView bottomBtTV;

    /**
     * Stays -1 until init reads it from the bean; 0 makes the bottom button open a chat, 1 makes
     * it place a call, and -1 hides the bottom bar.
     */
    int mode = -1;
    /**
     * At most one of these two is filled from the intent; requestData can set talentBean later,
     * and updateUI, getId and the share action all check talentBean first.
     */
    ResumeDetails talentBean;
    ResumeCaptureDetails talentCaptureBean;
    @Bind(R.id.tv_favorite)
    TextView mTvFavo;
    @Bind(R.id.iv_favorite)
    ImageView mIvFavo;

    /**
     * isFavorite decides whether the shareBt click removes or adds the favorite; it starts true
     * and is corrected by setFavoriteBtUI once data is shown.
     */
    boolean isFavorite = true;
    /**
     * True when opened from a chat: the bottom bar is hidden, the résumé is fetched by id, and
     * setFavoriteBtUI leaves the favorite views and flags untouched.
     */
    boolean isChatScan = false;

    /**
     * Runs setup in a fixed order: toolbar, then bean and mode from the intent, then the bottom
     * bar, then rendering. The chat flag must be read before the bottom-bar check because it
     * decides whether the bar is shown at all.
     */
    @Override
    protected void init() {
        this.tvBarTitle.setText("人才详情");

        this.mIvRight.setImageResource(R.drawable.selector_more_ic);
        mIvRight.setVisibility(View.VISIBLE);

        // A bean of any other type, or none, leaves both fields null and mode at -1, so the bar is
        // hidden and updateUI shows its failure toast unless the chat path loads data.
        Parcelable bean = getIntent().getParcelableExtra(RESUME_BEAN_KEY);
        if (bean instanceof ResumeDetails) {
            this.talentBean = (ResumeDetails) bean;
            mode = talentBean.getMode();
        } else if (bean instanceof ResumeCaptureDetails) {
            this.talentCaptureBean = (ResumeCaptureDetails) bean;
            mode = talentCaptureBean.mode;
        }
        isChatScan = getIntent().getBooleanExtra("is_chat_scan_key", false);
        if (mode != -1 && !isChatScan) {
            bottomBtLayout.setVisibility(View.VISIBLE);
            if (mode == 0) {
                bottomBtIconIV.setImageResource(R.drawable.selector_message);
                bottomBtTV.setText("立即沟通");
            } else if (mode == 1) {
                bottomBtIconIV.setImageResource(R.drawable.white_phone_ic);
                bottomBtTV.setText("拨打电话");
            }
            // The view with id shareBt toggles the favorite rather than sharing; it gets this
            // listener only when the bottom bar is shown, so in chat mode or with mode -1 it has
            // none.
            findViewById(R.id.shareBt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFavorite) {
                        requestDelFavorite();
                    } else {
                        requestAddFavorite();
                    }
                }
            });
        } else {
            bottomBtLayout.setVisibility(View.GONE);
        }

        // In chat mode the id comes from RESUME_ID_PARAM_KEY and rendering waits for the server
        // reply; otherwise the bean from the intent is rendered immediately.
        if (isChatScan) {
            chatAliId = getIntent().getStringExtra(RESUME_ID_PARAM_KEY);
            requestData(chatAliId);
        } else {
            updateUI();
        }
    }


    /**
     * Fetches the matched résumé for the given chat account id, URL-encoding it into the query. On
     * success it replaces talentBean with the returned detail and renders it. On a failed or
     * unsuccessful reply it only closes the loading dialog and shows a toast, leaving the views
     * unfilled.
     */
    private void requestData(String aliId) {
        showLoadingDialog();
        String token = mApplication.getToken();
        String url = "https://api.example/v2/jobs/resume/match2?token=" + token + "&ali_id=" + Uri.encode(aliId);
        showLoadingDialog();
        BaseVolleyRequest<MyResumeDateBean> getResumeRequest = new BaseVolleyRequest<>(url, MyResumeDateBean.class, new Response.Listener<MyResumeDateBean>() {
            @Override
            public void onResponse(MyResumeDateBean myResumeDateBean) {
                dismissLoadingDialog();
                if (myResumeDateBean != null && myResumeDateBean.isReturnSuccess()) {
                    RecruitTalentDetailsActivity.this.talentBean = myResumeDateBean.getData().getDetail();
                    updateUI();
                } else {
                    MyToast.showToast("获取失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取失败");
            }
        });

        executeRequest(getResumeRequest);
    }


    /**
     * Fills the views from talentBean if it is set, otherwise from talentCaptureBean, and toggles
     * which sections exist. The full résumé shows avatar, status, work and education lists and
     * hides the phone; the captured record shows the phone and hides the rest. With neither bean
     * it only shows a toast.
     */
    private void updateUI() {

        if (talentBean != null) {
            avatarLayout.setVisibility(View.VISIBLE);
            talentStatusTV.setVisibility(View.VISIBLE);
            phoneTV.setVisibility(View.GONE);
            workUndergoRL.setVisibility(View.VISIBLE);
            educationBkgRL.setVisibility(View.VISIBLE);
            divide2.setVisibility(View.VISIBLE);
            divide3.setVisibility(View.VISIBLE);

            // An auth_level above zero counts as authenticated; zero or below hides the badge.
            if (talentBean.getUser().getProfile().getAuth_level() > 0) {
                isAuthentication.setVisibility(View.VISIBLE);
            } else {
                isAuthentication.setVisibility(View.GONE);
            }

            talentStatusTV.setText(talentBean.getWork_status_title());

            // Picasso resizes the image to 44dp square, converted to pixels for the screen
            // density, showing no_photo while loading and on error; an empty avatar URL skips the
            // load and sets no_photo directly.
            if (!TextUtil.isEmpty(talentBean.getUser().getAvatar())) {
                Picasso.with(mContext)
                        .load(talentBean.getUser().getAvatar())
                        .resize(DensityUtils.dp2px(mContext, 44), DensityUtils.dp2px(mContext, 44))
                        .placeholder(R.drawable.no_photo)
                        .error(R.drawable.no_photo)
                        .into(talentAvatarCIV);
            } else {
                talentAvatarCIV.setImageResource(R.drawable.no_photo);
            }

            // An is_favorite of 1 means favorited; any other value shows the unfavorited state.
            setFavoriteBtUI(talentBean.getIs_favorite() == 1);

            talentNameTV.setText(talentBean.getUser().getProfile().getReal_name());

            // The city is shortened only when longer than four characters: a five-character city
            // keeps its first three and gains "...", while a four-character one is shown whole.
            // With no address the view keeps its previous text.
            if (talentBean.getJob_intention().getAddress() != null) {
                String addValue = talentBean.getJob_intention().getAddress().getCity();
                if (addValue.length() > 4) {
                    addValue = addValue.substring(0, 3) + "...";
                }
                addressValueTV.setText(addValue);
            }

            // Seniority becomes text and gets the 年 suffix only if it lacks one, so a value
            // printing as 3 becomes 3年 while 3年 stays unchanged.
            String year = String.valueOf(talentBean.getUser().getProfile().getSeniority());
            if (!TextUtils.isEmpty(year) && !year.contains("年")) {
                year += "年";
            }
            experienceValueTV.setText(year);
            educationValueTV.setText(talentBean.getMax_education().getDegree_title());
            expectPositionTV.setText(talentBean.getJob_intention().getTitle());
            // The salary title is wrapped in full-width parentheses.
            expectSalaryTV.setText("（" + talentBean.getJob_intention().getSalary_level_title() + "）");
            personalIntroduceExpandableTV.setText(talentBean.getRemark());

            // Each experience inflates one row; begin and end times are multiplied by 1000 before
            // formatting, so they are read as seconds and turned into milliseconds. The empty
            // label shows only when the list is null or empty.
            if (talentBean.getExperiences() != null && !talentBean.getExperiences().isEmpty()) {
                for (Experiences experience : talentBean.getExperiences()) {
                    // Inflated with no parent and then added, so each call appends rows rather
                    // than replacing existing ones.
                    View view = mLayoutInflater.inflate(R.layout.activity_recruit_talent_details_inner_experience_layout, null);
                    workUndergoRL.addView(view);
                    ((TextView) view.findViewById(R.id.experienceCompanyTV)).setText(experience.getCompany());
                    ((TextView) view.findViewById(R.id.experiencePositionTV)).setText(experience.getJob_title());
                    ((TextView) view.findViewById(R.id.experienceTimeTV)).setText(DateUtils.getYearMonth(experience.getBegin_time() * 1000L) + "-" + DateUtils.getYearMonth(experience.getEnd_time() * 1000L));
                }
                noExperienceLabelTV.setVisibility(View.GONE);
            } else {
                noExperienceLabelTV.setVisibility(View.VISIBLE);
            }

            // Education rows follow the same pattern but show years only, and the specialty line
            // joins degree and major with four spaces.
            if (talentBean.getEducations() != null && !talentBean.getEducations().isEmpty()) {
                for (Educations education : talentBean.getEducations()) {
                    View view = mLayoutInflater.inflate(R.layout.activity_recruit_talent_details_inner_education_layout, null);
                    educationBkgRL.addView(view);
                    ((TextView) view.findViewById(R.id.educationSchoolTV)).setText(education.getSchool_title());
                    ((TextView) view.findViewById(R.id.educationTimeTV)).setText(DateUtils.getOnlyYear(education.getBegin_time() * 1000L) + "-" + DateUtils.getOnlyYear(education.getEnd_time() * 1000L));
                    ((TextView) view.findViewById(R.id.educationSpecialtyTV)).setText(education.getDegree_title() + "    " + education.getProfession_title());
                }
                noEducationLabelTV.setVisibility(View.GONE);
            } else {
                noEducationLabelTV.setVisibility(View.VISIBLE);
            }

        } else if (talentCaptureBean != null) {//捕捉的消息
            avatarLayout.setVisibility(View.GONE);
            talentStatusTV.setVisibility(View.GONE);
            phoneTV.setVisibility(View.VISIBLE);
            workUndergoRL.setVisibility(View.GONE);
            educationBkgRL.setVisibility(View.GONE);
            divide2.setVisibility(View.GONE);
            divide3.setVisibility(View.GONE);

            setFavoriteBtUI(talentCaptureBean.is_favorite == 1);

            talentNameTV.setText(talentCaptureBean.user_name);
            // The phone is turned into text with String.valueOf before display.
            phoneTV.setText(String.valueOf(talentCaptureBean.user_phone));
            addressValueTV.setText(talentCaptureBean.job_area);

            // Same suffix rule as above: a seniority printing as 5 becomes 5年.
            String year = String.valueOf(talentCaptureBean.user_seniority);
            if (!TextUtils.isEmpty(year) && !year.contains("年")) {
                year += "年";
            }

            experienceValueTV.setText(year);
            educationValueTV.setText(talentCaptureBean.max_education);
            expectPositionTV.setText(talentCaptureBean.job_title);
            expectSalaryTV.setText("（" + talentCaptureBean.job_salary_level_title + "）");
            personalIntroduceExpandableTV.setText(talentCaptureBean.remark);
        } else {
            MyToast.showToast("获取数据失败");
        }
    }

    /**
     * Updates the favorite label and icon and keeps isFavorite and isDelete opposite: favorited
     * means not deleted. In chat mode it returns at once, so both flags keep their starting values
     * there.
     */
    private void setFavoriteBtUI(boolean isChecked) {
        if (isChatScan) {
            return;
        }
        if (isChecked) {
            isFavorite = true;
            mTvFavo.setText("已收藏");
            mIvFavo.setImageResource(R.drawable.favorites_btn_s);

            isDelete = false;
        } else {
            isFavorite = false;
            mTvFavo.setText("收藏");
            mIvFavo.setImageResource(R.drawable.favorites_btn);

            isDelete = true;
        }
    }

    /**
     * One handler serves back, the menu icon and the bottom button; isFastDoubleClick filters
     * repeats on top of the binder's debouncing.
     */
    @OnClick({R.id.iv_bar_back, R.id.iv_bar_right, R.id.communicationBt})
    public void onClick(View view) {

        if (CommonUtils.isFastDoubleClick()) {//防止重复快速点击
            return;
        }

        switch (view.getId()) {
            case R.id.iv_bar_back:
                this.onBackPressed();
                break;
            case R.id.iv_bar_right:
                // Builds a popup with two labels; the item listener switches on the label string,
                // so the list entries and the case labels must match exactly.
                final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);

                ArrayList<String> mFilterLabels = new ArrayList<>();
                mFilterLabels.add("分享");
                mFilterLabels.add("举报");

                TextAdapter mAdapter = new TextAdapter(mFilterLabels, mContext, 1);
                mAdapter.setmClick(new TextAdapter.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String str, int p) {
                        popupWindow.dismiss();

                        switch (str) {
                            case "分享":
                                // Share data comes from whichever bean is set, talentBean first;
                                // with no config only an error toast is shown.
                                AdvShareConfig shareConfig = null;
                                if (talentBean != null) {
                                    shareConfig = talentBean.getShare_config();
                                } else if (talentCaptureBean != null) {
                                    shareConfig = talentCaptureBean.share_config;
                                }
                                if (shareConfig != null) {
                                    String shareLink = shareConfig.link;
                                    String shareText = shareConfig.app_desc;
                                    String shareTitle = shareConfig.app_title;
                                    String shareIcon = shareConfig.app_img_url;

                                    // An empty description falls back to a fixed text, and an
                                    // empty title then falls back to that description, defaulted
                                    // or not.
                                    if (TextUtils.isEmpty(shareText)) {
                                        shareText = "来自 @示例应用 的人才分享";
                                    }

                                    if (TextUtils.isEmpty(shareTitle)) {
                                        shareTitle = shareText;
                                    }
                                    ShareActionUtils.requestShared(RecruitTalentDetailsActivity.this, shareLink, shareTitle, shareText, shareIcon);
                                } else {
                                    MyToast.showToast("分享出问题啦~~");
                                }
                                break;
                            case "举报":
                                // Report opens WorkStateActivity with the REPORT request type; no
                                // résumé id is passed along.
                                Intent intent2 = new Intent(mContext, WorkStateActivity.class);
                                intent2.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                                startActivity(intent2);
                                break;
                        }
                    }
                });

                popupWindow.setmAdapter(mAdapter);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                break;
            case R.id.communicationBt:
                // Mode 1 dials talentCaptureBean.user_phone directly with ACTION_CALL, which
                // Android allows only with the call-phone permission; mode 0 opens a chat instead.
                if (mode == 1) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + talentCaptureBean.user_phone);
                    intent.setData(data);
                    startActivity(intent);
                } else if (mode == 0) {
                    // A chat needs a non-empty ali user id on talentBean; otherwise a toast is
                    // shown and no request is sent.
                    if (talentBean != null && talentBean.getUser() != null && !TextUtil.isEmpty(talentBean.getUser().getAli_user_id())) {
                        final String aliUserId = talentBean.getUser().getAli_user_id();

                        // Looks up the recruit posting matched to this user, and the chat opens
                        // only once that reply arrives.
                        String url = "https://api.example/v2/jobs/recruit/match?token=" + mApplication.getToken() + "&to_user_id=" + Uri.encode(aliUserId);

                        BaseVolleyRequest<IMPositionInfoResult> familyRequest = new BaseVolleyRequest<>(url, IMPositionInfoResult.class, new Response.Listener<IMPositionInfoResult>() {
                            @Override
                            public void onResponse(IMPositionInfoResult positionBase) {
                                dismissLoadingDialog();
                                // Static fields on IMChattingPageUIAdvice are set before the chat
                                // intent starts; when the lookup returns no recruit, an empty
                                // RecruitItems is used so imType can still be assigned.
                                if (positionBase != null && positionBase.data != null && positionBase.data.recruit != null) {
                                    IMChattingPageUIAdvice.positionBean = positionBase.data.recruit;
                                } else {
                                    IMChattingPageUIAdvice.positionBean = new RecruitItems();
                                }
                                IMChattingPageUIAdvice.positionBean.imType = 2;
                                IMChattingPageUIAdvice.IM_OPEN_TYPE = 1;
                                Intent intent = IMUtils.getIMKit().getChattingActivityIntent(aliUserId, mApplication.getAPP_KEY());
                                startActivity(intent);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // On a network error the chat is not opened.
                                dismissLoadingDialog();
                                MyToast.showToast("网络异常");
                            }
                        });

                        executeRequest(familyRequest);
                    } else {
                        MyToast.showToast("打开聊天失败");
                    }
                }
                break;
        }
    }


    /**
     * Adds the favorite with method code 1, which is POST in Volley's numbering, sending id and
     * mode in the query. Success flips the UI to favorited; any failure sets isDelete true.
     */
    private void requestAddFavorite() {

        String token = mApplication.getToken();
        int id = getId();
        int mMode = mode;

        BaseVolleyRequest<BaseObject> mRequest;
        String url = "https://api.example/v2/jobs/resume/favorite?token=" + token + "&id=" + id + "&mode=" + mMode;

        mRequest = new BaseVolleyRequest<>(1, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("收藏成功");
                    setFavoriteBtUI(true);
                    isDelete = false;
                } else {
                    MyToast.showToast("收藏失败");
                    isDelete = true;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.showToast("收藏失败");
                isDelete = true;
            }
        });

        // getId is called again for the JSON body, giving {"id":N} with the same N as the query.
        executeRequest(mRequest.setRequestBody("{\"id\":" + getId() + "}"));
    }

    /**
     * Takes the id from talentBean first, then talentCaptureBean, and returns -1 when neither is
     * set; both favorite requests send whatever this returns.
     */
    private int getId() {
        int id = -1;
        if (talentBean != null) {
            id = talentBean.getId();
        } else if (talentCaptureBean != null) {
            id = talentCaptureBean.id;
        }
        return id;
    }

    /**
     * Mirrors requestAddFavorite with method code 3, DELETE in Volley's numbering; success shows
     * the unfavorited state and sets isDelete, and any failure clears it.
     */
    private void requestDelFavorite() {

        String token = mApplication.getToken();
        int id = getId();
        int mMode = mode;

        BaseVolleyRequest<BaseObject> mRequest;
        String url = "https://api.example/v2/jobs/resume/favorite?token=" + token + "&id=" + id + "&mode=" + mMode;

        mRequest = new BaseVolleyRequest<>(3, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("取消收藏成功");
                    setFavoriteBtUI(false);
                    isDelete = true;
                } else {
                    MyToast.showToast("取消收藏失败");
                    isDelete = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.showToast("取消收藏失败");
                isDelete = false;
            }
        });

        executeRequest(mRequest.setRequestBody("{\"id\":" + getId() + "}"));
    }

    /**
     * Sent back to the caller under IS_DELETE_RESUME_KEY; true when the résumé ends up unfavorited
     * on this screen.
     */
    private boolean isDelete = false;
    /**
     * Chat account id read in init when the screen is opened from a chat.
     */
    String chatAliId;

    /**
     * Writes isDelete into the launching intent and sets it as an OK result before finishing, so
     * the caller learns whether the résumé was unfavorited here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra(IS_DELETE_RESUME_KEY, isDelete);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
