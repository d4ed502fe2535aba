/*
 * Shows a video's evaluations as a paged list with a summary header, and lets the user post one.
 * refreshUI stores the video id and fetches page 0; pull-to-refresh and a successful post do the
 * same. Scrolling to the end fetches mPage, the next page, until an empty page sets the stop
 * sentinel. Each successful response replaces evaluateBean, which the header holder polls to fill
 * in its rating and count. Tapping a header rating opens a dialog preset to that level, and its
 * submit button posts the level and text.
 */
package com.jalnerel.train.ui.fragment.player;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.course.EvaluateBean;
import com.jalnerel.train.model.course.EvaluateContentData;
import com.jalnerel.train.model.course.EvaluateDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 视频详情中的评价tab对应的Fragment
 */

public class VideoEvaluateFragment extends BaseVideoTabFragment {
    /**
     * Layout for this tab. The binder requires it to contain the swipeRefreshLayout and
     * rv_evaluate ids, or binding fails.
     */
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_evaluate;
    }

    @Bind(R.id.rv_evaluate)
    RecyclerView mRecyclerView; // 评价区域
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    EvaluateRecyclerAdapter mAdapter; // 评价区域adapter

    LinearLayoutManager linearLayoutManager;
    /**
     * Video id sent with every fetch and post. It stays -1 until refreshUI supplies one, so a
     * pull-to-refresh before that sends "-1".
     */
    private int id = -1;

    /**
     * Must run after the views are bound, because it configures mRecyclerView and
     * mSwipeRefreshLayout directly.
     */
    @Override
    public void init() {
        mAdapter = new EvaluateRecyclerAdapter(mActivity);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // 添加列表每项点击事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, int position) {
                Timber.d("evaluate: item %s is onClick.", position);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 评价区域 滑动到底部时，加进数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1) {
                    // Reached only when scrolling has stopped on the adapter's last position, e.g.
                    // lastVisibleItem 11 with getItemCount() 12. The sentinel check stops requests
                    // after an empty page. mPage holds the next page to ask for, not the last one
                    // loaded.
                    if (mAdapter.enableLoadMore() && mPage != NO_LOAD_ANY_MORE) {
                        requestEvaluate(mPage);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll step, because onScrollStateChanged is told the state but
                // not the visible position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // 添加swipeRefreshLayout 事件
        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the response replace the rows instead of appending to them.
                mPage = 0;
                requestEvaluate(mPage);
            }
        });
    }

    // 是否显示评价区域
    public void showEvaluateAreaLayout(boolean isShow) {
        // Passing false changes nothing, so the header cannot be removed through this method. true
        // sets the header layout and redraws every row so a header holder gets created.
        if (isShow) {
            mAdapter.setHeaderLayoutId(R.layout.fragment_evaluate_header_view, true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sentinel for mPage meaning a later page came back empty. Being negative, it can never equal
     * a real page number.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;
    private int mPage = 0; // 当前要加载评论的页码, NO_LOAD_ANY_MORE 代表没有更多了

    private void requestEvaluate(final int page) {
        // Marks the adapter as loading before sending; both the response and the error path clear
        // it again.
        mAdapter.setLoadding(true);
        Map<String, String> getParams = Maps.newHashMap();
        // The token is sent as returned. Unlike requestCommitEvaluate, the fetch does not check it
        // for empty first.
        getParams.put("token", mActivity.mApplication.getToken());
        getParams.put("id", "" + id);
        getParams.put("page", "" + page);

        String requestStr = HttpURLAPI.buildGetURL("https://www.course-api.example/index-api.php?m=Course&a=appraise", getParams);
        BaseVolleyRequest<EvaluateDataBean> newsRequest = new BaseVolleyRequest<EvaluateDataBean>(requestStr, EvaluateDataBean.class, new Response.Listener<EvaluateDataBean>() {
            @Override
            public void onResponse(EvaluateDataBean response) {
                // Loading state and spinner are cleared before the status check, so they stop on
                // every outcome, including a failed status.
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                if (response != null && response.isReturnSuccess()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Stored for the header holder, whose runnable keeps polling until this field
                    // is non-null.
                    evaluateBean = response.getData();
                    List evaluateContentDataList = evaluateBean.getAppraises();
                    if (null != evaluateContentDataList && !evaluateContentDataList.isEmpty()) {
                        mAdapter.setNoAnyMore(false);
                        // Page 0 replaces the rows and any other page adds to the end. mPage++
                        // then advances the shared counter, e.g. from 0 to 1 after the first page.
                        if (page == 0) {
                            mAdapter.bindDatas(evaluateContentDataList);
                        } else {
                            mAdapter.appendDatas2End(evaluateContentDataList);
                        }
                        mPage++;
                    } else if (page == 0) {
                        mAdapter.bindDatas(null);
                    } else {
                        // An empty later page ends paging: the sentinel blocks further scroll
                        // loads until a refresh resets mPage to 0.
                        mPage = NO_LOAD_ANY_MORE;
                        mAdapter.setNoAnyMore(true);
                    }
                } else {
                    // A null response or a failed status is reported the same way as a network
                    // error.
                    showErrorMsg();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                showErrorMsg();
            }
        });

        executeRequest(newsRequest);
    }

    private void showErrorMsg() {
        // mPage <= 0 holds both before any page has loaded and at the sentinel; then the list is
        // hidden. After at least one page the rows stay, and only a load-failure toast appears.
        if (mPage <= 0) {
            MyToast.showToast("获取评价失败");
            mRecyclerView.setVisibility(View.GONE);
        } else
            MyToast.showToast("加载失败");
    }

    /**
     * Sets the id before fetching, because requestEvaluate reads the id field rather than taking
     * it as a parameter.
     */
    public void refreshUI(int id) {
        this.id = id;
        mSwipeRefreshLayout.setRefreshing(true);
        mPage = 0;
        requestEvaluate(mPage);
    }

    /**
     * Inner class, so its holders can read the fragment's evaluateBean and call showEvaluateDialog
     * directly.
     */
    public class EvaluateRecyclerAdapter extends BaseRecyclerViewAdapter {

        public EvaluateRecyclerAdapter(Context context) {
            super(context);
        }

        /**
         * Header rows get the header holder, which also receives this adapter. Every other view
         * type gets an evaluation row holder.
         */
        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // 2 为 header 视图类型
            if (viewType == ITEM_TYPE_HEADER)
                return new EvaluateHeaderViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
            else
                return new EvaluateViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_evaluate;
        }

        public class EvaluateHeaderViewHolder extends CommonHeaderViewHolder {
            @Bind(R.id.evaluatePercentTV)
            TextView evaluatePercentTV;
            @Bind(R.id.evaluateTotalTV)
            TextView evaluateTotalTV;
            @Bind(R.id.evaluateAreaLayout)
            View evaluateAreaLayoutV;

            public EvaluateHeaderViewHolder(View itemView, BaseRecyclerViewAdapter adapter, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
                super(itemView, adapter, listener, longClickListener);
                // Views are bound in the constructor here, whereas EvaluateViewHolder binds them
                // in bindView.
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View itemView) {

            }

            @Override
            public void bindItemData(Object item, int position) {
                // Item and position are ignored. The header only schedules the summary update,
                // which depends on evaluateBean.
                mHandler.post(setHeaderR);
            }

            /**
             * Retries every 500 ms with no limit until evaluateBean exists. It then writes, e.g.,
             * haopin 95 as "95%" and total 12 as "（12条评论）".
             */
            Runnable setHeaderR = new Runnable() {
                @Override
                public void run() {
                    if (null != evaluateBean) {
                        // 更新头部的好评率和评论数
                        evaluatePercentTV.setText(evaluateBean.getHaopin() + "%");
                        evaluateTotalTV.setText("（" + evaluateBean.getTotal() + "条评论）");
                    } else {
                        // evaluateBean 还没加载好时，稍后重试
                        mHandler.postDelayed(this, 500);
                    }
                }
            };

            @OnClick({R.id.badEvaluateBtLL, R.id.badEvaluateIV, R.id.badEvaluateTV
                    , R.id.normalEvaluateBtLL, R.id.normalEvaluateIV, R.id.normalEvaluateTV
                    , R.id.goodEvaluateBtLL, R.id.goodEvaluateIV, R.id.goodEvaluateTV})
            @Override
            public void onClick(View v) {
                // The icon, label and row of each rating map to the same level, so tapping any of
                // the three opens the dialog with the same preset.
                int viewId = v.getId();
                switch (viewId) {
                    case R.id.badEvaluateBtLL:
                    case R.id.badEvaluateIV:
                    case R.id.badEvaluateTV:
                        showEvaluateDialog(EVALUATE_LEVEL_BAD);
                        break;
                    case R.id.normalEvaluateBtLL:
                    case R.id.normalEvaluateIV:
                    case R.id.normalEvaluateTV:
                        showEvaluateDialog(EVALUATE_LEVEL_NORMAL);
                        break;
                    case R.id.goodEvaluateBtLL:
                    case R.id.goodEvaluateIV:
                    case R.id.goodEvaluateTV:
                        showEvaluateDialog(EVALUATE_LEVEL_GOOD);
                        break;
                }
            }
        }

        /**
         * 非Header View 区域视图
         */
        class EvaluateViewHolder extends BaseViewHolder {

            @Bind(R.id.avatarIV)
            PersonalCircleImageView avatarIV;
            @Bind(R.id.evaluateNameTV)
            TextView nickNameTV;
            @Bind(R.id.evaluateTimeTV)
            TextView evaluateTimeTV;
            @Bind(R.id.evaluateContentTV)
            TextView evaluateContentTV;
            @Bind(R.id.levelIV)
            ImageView levelIV;

            public EvaluateViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
                super(itemView, listener, longClickListener);
            }

            /**
             * Binds the row's views after the base bindView has run, not in the constructor.
             */
            @Override
            public void bindView(View itemView) {
                super.bindView(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View itemView) {

            }

            @Override
            public void bindItemData(Object item, int position) {
                EvaluateContentData bean = (EvaluateContentData) item;
                // An empty avatar URL skips Picasso and sets the default photo directly.
                if (TextUtil.isEmpty(bean.getAvatar())) {
                    avatarIV.setImageResource(R.drawable.no_photo);
                } else {
                    // Resized to a 44dp square converted to pixels for this screen, then
                    // centre-cropped. The default photo shows while loading and on failure.
                    Picasso.with(mContext).load(bean.getAvatar())
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(mContext, 44f), DensityUtils.dp2px(mContext, 44f))
                            .centerCrop()
                            .into(avatarIV);
                }

                // Levels 1 to 3 pick their own icon. Any other value, including 0, falls back to
                // the bad icon.
                switch (bean.getLevel()) {
                    case EVALUATE_LEVEL_BAD: {
                        levelIV.setImageResource(R.drawable.evaluate_bad_ic_small);
                        break;
                    }
                    case EVALUATE_LEVEL_NORMAL: {
                        levelIV.setImageResource(R.drawable.evaluate_normal_ic_small);
                        break;
                    }
                    case EVALUATE_LEVEL_GOOD: {
                        levelIV.setImageResource(R.drawable.evaluate_good_ic_small);
                        break;
                    }
                    default: {
                        levelIV.setImageResource(R.drawable.evaluate_bad_ic_small);
                        break;
                    }
                }
                nickNameTV.setText(bean.getNickname());
                // create_time is in seconds. The long literal makes the product a long: e.g.
                // 1,500,000,000 s becomes 1,500,000,000,000 ms, which would overflow an int.
                evaluateTimeTV.setText(DateUtils.toDate(bean.getCreate_time() * 1000L));
                String evaluateMsg = bean.getRemark();
                // An empty remark shows the same placeholder text that the dialog submits for an
                // empty entry.
                if (TextUtils.isEmpty(evaluateMsg))
                    evaluateContentTV.setText("该用户未进行评价");
                else
                    evaluateContentTV.setText(evaluateMsg);
            }
        }
    }

    /**
     * Level values sent in the post and matched against each row's level when choosing its icon.
     */
    private static final int EVALUATE_LEVEL_BAD = 1;
    private static final int EVALUATE_LEVEL_NORMAL = 2;
    private static final int EVALUATE_LEVEL_GOOD = 3;

    /**
     * Level selected in the open dialog. It is set to the preset on open, changed by the radio
     * listener and read on submit.
     */
    int level = -1;

    /**
     * @param currentLevel 预设level
     */
    private void showEvaluateDialog(int currentLevel) {
        level = currentLevel;
        final View view = View.inflate(mActivity, R.layout.video_evaluate_custom_dialog_layout, null);
        final RadioButton evaluateBadRB = (RadioButton) view.findViewById(R.id.evaluateBadRB);
        final RadioButton evaluateNormalRB = (RadioButton) view.findViewById(R.id.evaluateNormalRB);
        final RadioButton evaluateGoodRB = (RadioButton) view.findViewById(R.id.evaluateGoodRB);


        final EditText evaluateET = (EditText) view.findViewById(R.id.evaluateET);
        final TextView evaluateBtTV = (TextView) view.findViewById(R.id.evaluateBtTV);

        // 设置评价等级的初始值
        switch (level) {
            // Runs before the listeners are attached, so these setChecked calls do not trigger
            // them. A level outside 1 to 3 leaves every button unchecked.
            case EVALUATE_LEVEL_BAD: {
                evaluateBadRB.setChecked(true);
                break;
            }
            case EVALUATE_LEVEL_NORMAL: {
                evaluateNormalRB.setChecked(true);
                break;
            }
            case EVALUATE_LEVEL_GOOD: {
                evaluateGoodRB.setChecked(true);
                break;
            }
        }
        // Keeps at most one button checked by hand. setChecked(true) on the button already checked
        // does nothing. Unchecking the others calls back with isChecked false, which the if
        // ignores, so the listener never loops.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VolleyLog.d("buttonView.id=%s, isChecked=%s", buttonView.getId(), isChecked);
                if (isChecked) {
                    switch (buttonView.getId()) {
                        case R.id.evaluateBadRB: {
                            level = EVALUATE_LEVEL_BAD;
                            evaluateBadRB.setChecked(true);
                            evaluateNormalRB.setChecked(false);
                            evaluateGoodRB.setChecked(false);
                            break;
                        }
                        case R.id.evaluateNormalRB: {
                            level = EVALUATE_LEVEL_NORMAL;
                            evaluateBadRB.setChecked(false);
                            evaluateNormalRB.setChecked(true);
                            evaluateGoodRB.setChecked(false);
                            break;
                        }
                        case R.id.evaluateGoodRB: {
                            level = EVALUATE_LEVEL_GOOD;
                            evaluateBadRB.setChecked(false);
                            evaluateNormalRB.setChecked(false);
                            evaluateGoodRB.setChecked(true);
                            break;
                        }
                    }
                }
            }
        };
        evaluateBadRB.setOnCheckedChangeListener(checkedChangeListener);
        evaluateNormalRB.setOnCheckedChangeListener(checkedChangeListener);
        evaluateGoodRB.setOnCheckedChangeListener(checkedChangeListener);

        // The dialog shows only the inflated view with its own title and buttons hidden, so
        // evaluateBtTV is the only submit control.
        final WarningDialog wd = new WarningDialog();
        wd.setContentViewType(WarningDialog.CUSTOM_CONTENT);
        wd.setmView(view);
        wd.setHideBtLayout(true);
        wd.setHideTitle(true);

        evaluateBtTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry is replaced by the placeholder text, so the remark sent is never
                // empty.
                String evaluateMsg = evaluateET.getText().toString();
                if (TextUtils.isEmpty(evaluateMsg))
                    evaluateMsg = "该用户未进行评价";
                // The dialog is passed on so that only a successful post dismisses it. On failure
                // it stays open with the typed text kept.
                requestCommitEvaluate(wd, evaluateMsg, level);
            }
        });
        wd.show(mActivity.getSupportFragmentManager(), "evaluate_call");
        // Opens the keyboard on the text field right after the dialog is shown.
        mActivity.showInputMethod(evaluateET);
    }

    private void requestCommitEvaluate(final WarningDialog wd, String remark, int evaluateLevel) {
        // Without a token nothing is sent, and the dialog stays open.
        if (TextUtils.isEmpty(mActivity.mApplication.getToken())) {
            MyToast.showToast("请先登录");
            return;
        }
        Map<String, String> getParams = Maps.newHashMap();
        // The token travels in the URL query, while id, level and remark go in the POST body
        // attached below with setParams.
        getParams.put("token", mActivity.mApplication.getToken());

        Map<String, String> postParams = Maps.newHashMap();
        postParams.put("id", "" + id);
        postParams.put("level", "" + evaluateLevel);
        postParams.put("remark", "" + remark);

        String requestStr = HttpURLAPI.buildGetURL("https://www.course-api.example/index-api.php?m=Course&a=appraise", getParams);
        BaseVolleyRequest<BaseObject> newsRequest = new BaseVolleyRequest<BaseObject>(Request.Method.POST, requestStr, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                if (null != response && response.isReturnSuccess()) {
                    wd.dismiss();
                    MyToast.showToast("评价成功");
                    // After a successful post the list reloads from page 0 with the spinner shown,
                    // replacing the rows and evaluateBean.
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPage = 0;
                    requestEvaluate(mPage);
                } else {
                    MyToast.showToast("评价失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.showToast("评价失败");
            }
        });

        executeRequest(newsRequest.setParams(postParams));
    }

    /**
     * Data of the last successful fetch. It is null until then, and while it is null the header's
     * runnable keeps retrying.
     */
    EvaluateBean evaluateBean;
    /**
     * Last visible adapter position, written in onScrolled and compared when scrolling stops.
     */
    int lastVisibleItem;
}
