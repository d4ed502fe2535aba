/*
 * Binds a list of organization entries into cards that show a title, a description, a thumbnail
 * and an expandable panel of six feature buttons (class, forum, KPI, exam, recruit, live). When
 * the application holds a token, each button is enabled only if the entry's config has the
 * matching flag equal to 1, and is greyed and set unclickable otherwise; with no token, forum
 * still goes to the listener and the other five buttons open the login screen. Forum taps are
 * passed to the listener set through setmClick. KPI taps call requestKpiItemData, which fetches
 * this month's KPI detail and opens either the result screen or the input screen. Live taps go
 * through initIM, which checks real-name status, logs into the live SDK, sets nickname, avatar and
 * user id, and then opens the live main screen; expanded panels are tracked in mExpandedIds by
 * item id.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.business.BusinessMainList;
import com.jalnerel.train.model.business.CalculateDataModel;
import com.jalnerel.train.model.business.CalculateTotalResult;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.BusinessKPICalculateActivity;
import com.jalnerel.train.ui.activity.BusinessKPICalculateResultActivity;
import com.jalnerel.train.ui.activity.EnterpriseRecruitListActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.PaintClassRoomActivity;
import com.jalnerel.train.ui.activity.UpGradeTreeActivity;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.xiaozhibo.base.TCUtils;
import com.tencent.qcloud.xiaozhibo.logic.ITCUserInfoMgrListener;
import com.tencent.qcloud.xiaozhibo.logic.TCLoginMgr;
import com.tencent.qcloud.xiaozhibo.logic.TCUserInfoMgr;
import com.tencent.qcloud.xiaozhibo.ui.TCMainActivity;
import com.tencent.qcloud.xiaozhibo.ui.customviews.OnProcessFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import tencent.tls.platform.TLSUserInfo;

public class HtabComAdapter extends RecyclerView.Adapter<HtabComAdapter.ViewHolder> {

    /**
     * The list being shown; getItemCount reads its size, so it must not be null, and setmDatas
     * swaps it for a new reference.
     */
    private ArrayList<BusinessMainList> mDatas;
    private BaseNetCompatActivity mContext;
    /**
     * Scratch field that every button branch in onBindViewHolder overwrites; it only holds a
     * meaningful value during one bind.
     */
    private Drawable drawable;
    /**
     * Receives forum taps; while it is null, forum taps do nothing.
     */
    private OnItemClickListener mClick;
    /**
     * Ids of entries whose panel is open, keyed by entry id rather than position, so the state
     * follows the entry when holders are recycled or the list is reordered; two entries with the
     * same id open and close together.
     */
    private Set<Integer> mExpandedIds = new HashSet<>();
    public void setmClick(OnItemClickListener mClick){
        this.mClick = mClick;
    }

    /**
     * The context must be a BaseNetCompatActivity because requestKpiItemData uses its loading
     * dialog and executeRequest, and initIM uses its fragment manager and runOnUiThread.
     */
    public HtabComAdapter(ArrayList<BusinessMainList> mDatas, BaseNetCompatActivity mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder mHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_htab_com, parent, false));
        return mHolder;
    }

    /**
     * Shared login manager; initIM registers its login callback on this instance before starting a
     * login.
     */
    private TCLoginMgr mTCLoginMgr = TCLoginMgr.getInstance();
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A null entry is skipped entirely, so the recycled holder keeps whatever the previous
        // entry put on it.
        final BusinessMainList data = mDatas.get(position);
        if (data != null){
            holder.mTitle.setText(data.getTitle());
            holder.mContent.setText(data.getDescription());
            // The expanded state is kept per item id and copied onto the holder here. Bind
            // applies it before the click listener below can flip it.
            holder.is_show = mExpandedIds.contains(data.getId());
            if (holder.is_show){
                holder.mIvDown.setBackgroundResource(R.drawable.up_gray1_ic);
                holder.mLlContent.setVisibility(View.VISIBLE);
            }else {
                holder.mIvDown.setBackgroundResource(R.drawable.down_gray1_ic);
                holder.mLlContent.setVisibility(View.GONE);
            }
            // The listener captures this holder and this entry, and flips both the holder flag and
            // mExpandedIds so the next bind restores the same state.
            holder.mRlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.is_show){
                        holder.mIvDown.setBackgroundResource(R.drawable.down_gray1_ic);
                        holder.is_show = false;
                        mExpandedIds.remove(data.getId());
                        holder.mLlContent.setVisibility(View.GONE);
                    }else {
                        holder.mIvDown.setBackgroundResource(R.drawable.up_gray1_ic);
                        holder.is_show = true;
                        mExpandedIds.add(data.getId());
                        holder.mLlContent.setVisibility(View.VISIBLE);
                    }
                }
            });
            // With no thumbnail, the pending load is cancelled first so an earlier request for a
            // recycled view cannot replace the placeholder when it finishes.
            if (!TextUtils.isEmpty(data.getThumbnail())) {
                Picasso.with(mContext).load(data.getThumbnail()).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).into(holder.mIv);
            } else {
                Picasso.with(mContext).cancelRequest(holder.mIv);
                holder.mIv.setImageResource(R.drawable.loading_img_s);
            }

            // A token selects the config-driven branch; a null config turns all six buttons grey.
            if (!TextUtil.isEmpty(MyApplication.getApplication().getToken())){
                if (data.getConfig() != null && data.getConfig().getCurriculum() == 1){
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_class);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so each
                    // drawable is sized to its minimum width and height first, for example a 48 by
                    // 48 icon gets bounds 0, 0, 48, 48.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mClass.setCompoundDrawables(null, drawable, null, null);
                    holder.mClass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the course screen with a fixed title string and the entry id
                            // as organization_id.
                            Intent intent = new Intent(mContext, PaintClassRoomActivity.class);
                            intent.putExtra("title", "企业教程");
                            intent.putExtra("organization_id", data.getId());
                            mContext.startActivity(intent);

                        }

                    });
                }else {
                    drawable = mContext.getResources().getDrawable(R.drawable.enterprise_course_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mClass.setCompoundDrawables(null, drawable, null, null);
                    holder.mClass.setClickable(false);
                }
                if (data.getConfig() != null && data.getConfig().getForum() == 1){
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_forum);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mForum.setCompoundDrawables(null, drawable, null, null);
                    holder.mForum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Forum navigation is left to the owner of the adapter, which receives
                            // the tapped view and the whole entry.
                            if (mClick != null)
                            mClick.onItemClick(view, data);

                        }
                    });
                }else {
                    drawable = mContext.getResources().getDrawable(R.drawable.enterprise_forum_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mForum.setCompoundDrawables(null, drawable, null, null);
                    holder.mForum.setClickable(false);
                }
                if (data.getConfig() != null && data.getConfig().getKpi() == 1){
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_kpi);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mKpi.setCompoundDrawables(null, drawable, null, null);
                    holder.mKpi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The KPI screen to open depends on server data, so the tap first runs
                            // the request rather than starting an activity directly.
                            requestKpiItemData(mContext,data.getId());
                        }
                    });
                }else {
                    drawable = mContext.getResources().getDrawable(R.drawable.kpi_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mKpi.setCompoundDrawables(null, drawable, null, null);
                    holder.mKpi.setClickable(false);
                }
                if (data.getConfig() != null && data.getConfig().getExam() == 1){
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_exam);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mExam.setCompoundDrawables(null, drawable, null, null);
                    holder.mExam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the flag is_org = 1 is passed here; the entry id is not sent to
                            // the exam screen.
                            Intent intent = new Intent(mContext, UpGradeTreeActivity.class);
                            intent.putExtra("is_org",1);
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    drawable = mContext.getResources().getDrawable(R.drawable.enterprise_test_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mExam.setCompoundDrawables(null, drawable, null, null);
                    holder.mExam.setClickable(false);
                }
                if (data.getConfig() != null && data.getConfig().getRecruit() == 1){
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_recruit);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mRecruit.setCompoundDrawables(null, drawable, null, null);
                    holder.mRecruit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, EnterpriseRecruitListActivity.class);
                            intent.putExtra("organization_id", data.getId());
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    drawable = mContext.getResources().getDrawable(R.drawable.enterprise_test_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mRecruit.setCompoundDrawables(null, drawable, null, null);
                    holder.mRecruit.setClickable(false);
                }
                if (data.getConfig() != null && data.getConfig().getLive() == 1){
                    drawable = mContext.getResources().getDrawable(R.drawable.selector_com_live);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_live.setCompoundDrawables(null, drawable, null, null);
                    holder.tv_live.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The token is read again at tap time because the user may have logged
                            // out after the row was bound; with no token the login screen opens
                            // instead.
                            final MyApplication mApplication = MyApplication.getApplication();
                            String token = mApplication.getToken();
                            if (TextUtils.isEmpty(token)) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
                            }


                            // isFirstGetPersonalData set to true means personal data has not been
                            // loaded yet, so it is requested first and initIM runs in the
                            // callback; the callback reads the data from the application, not from
                            // its argument.
                            if (!MainActivity.isFirstGetPersonalData) {
                                initIM(mApplication.getPersonalData(),data.getId(),data.getTitle());
                            } else {
                                MainActivity.requestPersonalData(mContext, new  MainActivity.PersonalCallback() {
                                    @Override
                                    public void onSuccess(PersonalData mPersonalData) {
                                        initIM(mApplication.getPersonalData(),data.getId(),data.getTitle());

                                    }
                                });
                            }

                        }
                    });
                }else {
                    drawable = mContext.getResources().getDrawable(R.drawable.enterprise_test_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_live.setCompoundDrawables(null, drawable, null, null);
                    holder.tv_live.setClickable(false);
                }
            }else {
                // With no token every button is drawn in its enabled style, and every one except
                // forum opens LoginActivity; forum still calls mClick, as it does in the logged-in
                // branch.
                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_class);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mClass.setCompoundDrawables(null, drawable, null, null);
                holder.mClass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_forum);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mForum.setCompoundDrawables(null, drawable, null, null);
                holder.mForum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null) {
                            mClick.onItemClick(view, data);
                        }
                    }
                });

                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_kpi);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mKpi.setCompoundDrawables(null, drawable, null, null);
                holder.mKpi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_exam);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mExam.setCompoundDrawables(null, drawable, null, null);
                holder.mExam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_recruit);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mRecruit.setCompoundDrawables(null, drawable, null, null);
                holder.mRecruit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                drawable = mContext.getResources().getDrawable(R.drawable.selector_com_live);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_live.setCompoundDrawables(null, drawable, null, null);
                holder.tv_live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }
    /**
     * Request code handed to the real-name flow so the activity can recognize that result.
     */
    public static final int REAL_REQUEST_CODE = 2011;
    /**
     * A negative auth_status sends the user to real-name verification instead of the live screen;
     * data must not be null, since its status is read first.
     */
    private void initIM(PersonalData data,final int id,final String title) {
        final MyApplication mApplication = MyApplication.getApplication();
        if (data.getAuth_status() < 0) {
            MainActivity.requestRealNameAuthInfo(mContext, REAL_REQUEST_CODE);
        } else {
            if (!TCUtils.isNetworkAvailable(mContext)) {

            } else {
                // A progress fragment is shown while the login runs; both the success and the
                // failure callbacks dismiss it.
                final OnProcessFragment loadinfFragment = new OnProcessFragment();
                //注册监听提供的IM登录回调函数
                mTCLoginMgr.setTCLoginCallback(new TCLoginMgr.TCLoginCallback() {
                    @Override
                    public void onSuccess() {
                        loadinfFragment.dismiss();
                        // Nickname falls back from the profile nickname to the phone ID and then
                        // to an empty string, so setUserNickName never receives null.
                        String nickname = mApplication.getPersonalData().getNickname();
                        if (nickname == null) {
                            //尝试获取手机号码
                            nickname = mApplication.getPhoneNoID();
                            if (nickname == null) {
                                nickname = "";
                            }
                        }
                        TCUserInfoMgr.getInstance().setUserNickName(nickname, new ITCUserInfoMgrListener() {
                            @Override
                            public void OnQueryUserInfo(int i, String s) {
                                // Any query reply is shown to the user as a long toast with its
                                // message text.
                                Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void OnSetUserInfo(int retCode, String strMsg) {
                                // A non-zero return code means the nickname was refused; the toast
                                // appends the message that came back.
                                if (retCode != 0) {
                                    Toast.makeText(mContext, "昵称不合法，请更换 : " + strMsg, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        TCUserInfoMgr.getInstance().setUserHeadPic(mApplication.getPersonalData().getAvatar(), new ITCUserInfoMgrListener() {
                            @Override
                            public void OnQueryUserInfo(int i, String s) {

                            }

                            @Override
                            public void OnSetUserInfo(int i, String s) {

                            }
                        });
                        //上传userid
                        TCLoginMgr.getInstance().removeTCLoginCallback();
                        // The callback has already been removed from the shared manager so a later
                        // login does not run this handler again; the identifier of the last
                        // logged-in user is then set as the user id.
                        TLSUserInfo lastUserInfo = TCLoginMgr.getInstance().getLastUserInfo();
                        TCUserInfoMgr.getInstance().setUserId(lastUserInfo.identifier, null);
                        // The organization id and title are forwarded so the live screen knows
                        // which organization it belongs to.
                        Intent intent = new Intent(mContext, TCMainActivity.class);
                        intent.putExtra("organization_id",id);
                        intent.putExtra("organization_title",title);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onFailure(int errCode, final String errInfo) {//发生错误
                        // Work is posted to the UI thread because it dismisses a fragment and
                        // shows a toast; the callback is also removed so it cannot fire again.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadinfFragment.dismiss();
                                TCLoginMgr.getInstance().removeTCLoginCallback();
                                String showInfo = "登录失败";
                                MyToast.showToast(showInfo);
                            }
                        });
                    }
                });
                // The callback is registered above before the login starts so the result cannot
                // arrive unheard; when checkCacheAndLogin returns false, a guest login is started
                // instead.
                loadinfFragment.show(mContext.getFragmentManager(), "");
                if (!TCLoginMgr.getInstance().checkCacheAndLogin()) {
                    mTCLoginMgr.guestLogin();
                }
            }
        }
    }

    private void requestKpiItemData(final BaseNetCompatActivity mActivity, final int id) {
        // The loading dialog opened here is closed on every path: in onResponse before any branch
        // and in onErrorResponse.
        mActivity.showLoadingDialog();

        // One calendar is captured so the queried year and month match the timestamp passed to the
        // next screen; Calendar.MONTH counts from 0, so March gives 2 and the query sends 3.
        final Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        String token = mActivity.mApplication.getToken();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        // The query carries the token, organization id, year and month; the reply is parsed into
        // CalculateTotalResult.
        BaseVolleyRequest request = new BaseVolleyRequest("https://www.backend.example/v2/organization/kpi/detail?token="
                + token + "&oid=" + id + "&year="
                + year + "&month=" + month, CalculateTotalResult.class,
                new Response.Listener<CalculateTotalResult>() {

                    @Override
                    public void onResponse(CalculateTotalResult response) {
                        mActivity.dismissLoadingDialog();
                        // An existing calculation (detail with result or base present) opens the
                        // result screen in non-history mode; otherwise the input screen opens with
                        // last as default values, for example detail null, or both fields null,
                        // leads to input.
                        if (response != null && response.isReturnSuccess() && response.data != null){
                            CalculateDataModel data = response.data.detail;

                            if (data != null && (data.result != null || data.base != null)) {
                                Intent intent = new Intent(mContext, BusinessKPICalculateResultActivity.class);
                                intent.putExtra("calculate_oid_key", id);
                                intent.putExtra("calculate_result_date_key", calendar.getTimeInMillis());
                                intent.putExtra("calculate_result_is_scan_his_key", false);
                                intent.putExtra("calculate_data_key", data);
                                mContext.startActivity(intent);
                            }else{
                                Intent intent = new Intent(mContext, BusinessKPICalculateActivity.class);
                                intent.putExtra("kpi_mode_key", BusinessKPICalculateActivity.KPI_MODE_INPUT);
                                intent.putExtra("kpi_calculate_oid_key", id);
                                intent.putExtra("kpi_default_data_key", response.data.last);
                                intent.putExtra("kpi_calculate_date_key", calendar.getTimeInMillis());
                                mContext.startActivity(intent);
                            }
                        }else {
                            // A null reply, an unsuccessful flag or missing data shows the same
                            // toast as a network failure.
                            MyToast.showToast("网络异常");
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mActivity.dismissLoadingDialog();
                        MyToast.showToast("网络异常");
                    }

                });
        // The request is queued through the activity, which owns the request queue.
        mActivity.executeRequest(request);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Replaces the list reference and redraws every row; mExpandedIds is not cleared, so entries
     * open before the swap reopen if their ids reappear.
     */
    public void setmDatas(ArrayList<BusinessMainList> mDatas,int id) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }


    /**
     * Holds the views of one list_item_htab_com row; is_show mirrors whether the bound entry's id
     * is in mExpandedIds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private boolean is_show = false;
        private TextView mTitle;
        private TextView mContent;
        private ImageView mIv;
        private TextView mClass;
        private TextView mExam;
        private TextView mForum;
        private TextView mKpi;
        private TextView mRecruit;
        private TextView tv_live;
        private RelativeLayout mRlContent;
        private ImageView mIvDown;
        private LinearLayout mLlContent;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
            mContent = (TextView) view.findViewById(R.id.tv_content);
            mClass = (TextView) view.findViewById(R.id.tv_class);
            mExam = (TextView) view.findViewById(R.id.tv_exam);
            mForum = (TextView) view.findViewById(R.id.tv_forum);
            mKpi = (TextView) view.findViewById(R.id.tv_kpi);
            mRecruit = (TextView) view.findViewById(R.id.tv_recruit);
            tv_live = (TextView) view.findViewById(R.id.tv_live);
            mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
            mRlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            mIv = (ImageView) view.findViewById(R.id.iv_paint);
            mIvDown = (ImageView) view.findViewById(R.id.iv_down);
        }
    }

    /**
     * Callback for forum taps, given the tapped view and the full entry.
     */
    public interface OnItemClickListener{
        void onItemClick(View itemview, BusinessMainList data);
    }

}
