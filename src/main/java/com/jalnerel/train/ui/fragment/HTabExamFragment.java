/*
 * Shows the signed-in user's grade progress: a horizontal row of grade icons, a row of stars, rank
 * and beat-percentage figures, with a login screen laid over it while no token is set.
 * setUserVisibleHint chooses between the login child fragment and loading data. requestData
 * fetches the career data through Volley with the token and, on success, passes it to handleData,
 * which fills the views and the inner GradeAdapter. GradeAdapter must receive the mine bean before
 * its list so that bindDatas can find the current grade's position, which both the item highlight
 * and the next-grade star text depend on. Pull-to-refresh, a successful login and any return from
 * the two launched activities all reload through requestData.
 */
package com.jalnerel.train.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.UpgradeTreeResult;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.MyAchievementActivity;
import com.jalnerel.train.ui.activity.UpGradeTreeActivity;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.Timber;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 晋级树首页
 */
public class HTabExamFragment extends HTabBaseFragment {

    /**
     * Request code for both activities launched from onClick; onActivityResult reloads on it
     * whatever the result code.
     */
    private static final int LOGIN_REQUEST_CODE = 0x03e9; //1001

    @Bind(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;

    @Bind(R.id.gradeStarLayout)
    LinearLayout gradeStarLayout;

    @Bind(R.id.starLabelTV)
    TextView starLabelTV;

    @Bind(R.id.currentGradeNameTV)
    TextView currentGradeNameTV;

    @Bind(R.id.examTotalPeopleTV)
    TextView examTotalPeopleTV;

    @Bind(R.id.examTotalPeopleLabel)
    TextView examTotalPeopleLabel;

    @Bind(R.id.examRankTV)
    TextView examRankTV;

    @Bind(R.id.examLevelTV)
    TextView examLevelTV;

    @Bind(R.id.examBeatPercentTV)
    TextView examBeatPercentTV;

    @Bind(R.id.examCountTV)
    TextView examCountTV;

    GradeAdapter mAdapter;

    /**
     * Last successful payload; null means nothing is loaded, which forces a reload the next time
     * the tab becomes visible, and switchLoginFragment resets it to null when it shows the login
     * screen.
     */
    UpgradeTreeResult.UpgradeTreeEntity upgradeTreeEntity; //晋级树

    /**
     * Static, so it is shared by every instance; a successful response clears it, and while it is
     * true the next visible-with-token pass reloads even when data is already held.
     */
    public static boolean isNeedRequest; //是否需要重新请求数据

    /**
     * Child fragment laid over fragmentContainer while no token is set; init creates one instance
     * and the fragment reuses it from then on.
     */
    CommonLoginFragment loginFragment;

    @Override
    public void init() {
        mSwipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);
        // Pull-to-refresh reloads directly, without the token and state checks that
        // setUserVisibleHint makes.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Horizontal, so the grade icons form one scrolling row that handleData scrolls to the
        // current grade.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gradeRecyclerView.setLayoutManager(linearLayoutManager);
        gradeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new GradeAdapter(mActivity);
        gradeRecyclerView.setAdapter(mAdapter);
        // Keeps a horizontal drag on the grade row from being taken as a pull-to-refresh gesture,
        // by switching the refresh layout off between touch down and up or cancel.
        gradeRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disable pull-to-refresh while swiping the grade list.
                        mSwipeRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Re-enable pull-to-refresh.
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so it still scrolls.
                return false;
            }
        });
        loginFragment = new CommonLoginFragment();
        // After a successful login, remove the login screen and load at once with the spinner
        // shown; a failed login leaves the login screen in place.
        loginFragment.setCallBackListener(new CommonLoginFragment.LoginCallBackListener() {
            @Override
            public void callBack(boolean isLogin) {
                if (isLogin) {
                    switchLoginFragment(loginFragment, false);
                    mSwipeRefreshLayout.setRefreshing(true);
                    requestData();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the spinner so it does not come back still spinning; the null check skips this
        // when the field is unset.
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible does any work: with no token the login screen goes on top,
        // otherwise it is removed and data loads if this is the first pass, nothing is held, or
        // isNeedRequest is set.
        if(isVisibleToUser) {
            if (TextUtils.isEmpty(mActivity.mApplication.getToken())) {
                switchLoginFragment(loginFragment, true);
            } else {
                switchLoginFragment(loginFragment, false);
                if(init || upgradeTreeEntity == null || isNeedRequest) {
                    // Clearing the inherited init flag means later visibility changes reload only
                    // when data is missing or isNeedRequest is set.
                    init = false;
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The request starts one second after the spinner appears, posted on the
                    // inherited mHandler.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * With isAdd false the fragment is removed; with true the held data is dropped and the
     * fragment is added to fragmentContainer unless it is already added, so repeated calls don't
     * stack two copies. A null fragment commits nothing.
     */
    public void switchLoginFragment(BaseFragment mFragment, boolean isAdd) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(mFragment != null) {
            if(!isAdd) {
                transaction.remove(mFragment);
            } else {
                upgradeTreeEntity = null;
                if(!mFragment.isAdded()) {
                    transaction.add(R.id.fragmentContainer, mFragment);
                }
            }
            // Each call pushes a back-stack entry; commitAllowingStateLoss lets the transaction go
            // through after state is saved, where commit would throw.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    private void requestData() {
        // Without a network, stop the spinner and show a toast instead of sending a request.
        if(!NetworkUtil.isNetworkAvailable(getContext())) {
            mSwipeRefreshLayout.setRefreshing(false);
            MyToast.showToast("网络异常");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", mActivity.mApplication.getToken());
        String url = HttpURLAPI.buildGetURL("https://www.app.example/index-api.php?m=User&a=career", map);
        BaseVolleyRequest volleyRequest = new BaseVolleyRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure path stops the spinner first, so a failed load never leaves it
                // spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                Timber.d("onErrorResponse: %s", error.getLocalizedMessage() + "");
                MyToast.showToast("获取数据失败");
            }
        }).setListener(new Response.Listener<UpgradeTreeResult>() {
            @Override
            public void onResponse(UpgradeTreeResult result) {
                Timber.d("onResponse: result = %s", result);
                // The spinner is stopped before the destroyed-activity check, so it is reset even
                // when the result is thrown away.
                mSwipeRefreshLayout.setRefreshing(false);
                if (mActivity.hasDestroyed()) {
                    return;
                }
                // Only a non-null result flagged successful and carrying data replaces the held
                // entity; anything else keeps the previous data on screen and shows a toast.
                if (result != null && result.isReturnSuccess() && result.data != null) {
                    upgradeTreeEntity = result.data;
                    isNeedRequest = false;
                    handleData(upgradeTreeEntity);
                } else {
                    MyToast.showToast("获取数据失败");
                }
            }
        }).setClazz(UpgradeTreeResult.class);
        executeRequest(volleyRequest,  "upgrade_tree");
    }

    /**
     * Fills every section from one payload; setMineBean runs before bindDatas because bindDatas
     * matches mine.grade against each grade's seq to find the current position.
     */
    private void handleData(UpgradeTreeResult.UpgradeTreeEntity upgradeTreeEntity) {
        examCountTV.setText(String.valueOf(upgradeTreeEntity.exam_count));
        examTotalPeopleTV.setText(String.valueOf(upgradeTreeEntity.total_users));
        mAdapter.setMineBean(upgradeTreeEntity.mine);
        if(upgradeTreeEntity.grades != null && !upgradeTreeEntity.grades.isEmpty()) {
            mAdapter.bindDatas(upgradeTreeEntity.grades);
            // A negative position means no grade has matched yet, so the row scrolls to the first
            // item.
            int testingPosition = mAdapter.getTestingPosition();
            if(testingPosition < 0) testingPosition = 0;
            gradeRecyclerView.smoothScrollToPosition(testingPosition);
        }
        // A beat percentage of at least maxPercent shows green, anything lower shows red.
        int maxPercent = 60;
        int totalPeople = 1;
        if(upgradeTreeEntity.mine != null) {
            UpgradeTreeResult.UpgradeTreeMineBean upgradeTreeMineBean = upgradeTreeEntity.mine;
            examTotalPeopleLabel.setText(String.valueOf(upgradeTreeMineBean.job_type_title + "总人数"));
            currentGradeNameTV.setText(upgradeTreeMineBean.grade_title);
            examLevelTV.setText(upgradeTreeMineBean.grade_title);
            // exams.total and exams.passed arrive as strings and must hold integers, as parseInt
            // throws otherwise.
            int allCount = Integer.parseInt(upgradeTreeMineBean.exams.total);
            int passedCount = Integer.parseInt(upgradeTreeMineBean.exams.passed);

            // Old stars are cleared first, since handleData runs on every refresh and would
            // otherwise append another row of stars.
            gradeStarLayout.removeAllViews();
            for (int i = 0; i < allCount; i++) {
                ImageView imageView = new ImageView(mActivity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(mActivity, 30));
                layoutParams.leftMargin = DensityUtils.dp2px(mActivity, 10);
                layoutParams.rightMargin = DensityUtils.dp2px(mActivity, 10);
                imageView.setLayoutParams(layoutParams);
                // One star per exam: with total 5 and passed 3, indices 0 to 2 get text_big_star1
                // and indices 3 and 4 get text_big_star2.
                if(i < passedCount) {
                    imageView.setImageResource(R.drawable.text_big_star1);
                } else {
                    imageView.setImageResource(R.drawable.text_big_star2);
                }
                gradeStarLayout.addView(imageView);
            }

            int testingPosition = mAdapter.getTestingPosition();
            if(testingPosition < 0) testingPosition = 0;
            // The last grade, or a missing grade list, counts as top level: with 4 grades,
            // position 3 reaches size - 1 and shows the full-level text; otherwise the text names
            // the next grade and the missing star count, for example total 5 and passed 3 gives 2.
            if(upgradeTreeEntity.grades == null || testingPosition >= (upgradeTreeEntity.grades.size() - 1)) {
                starLabelTV.setText("你已达到满级！");
            } else {
                UpgradeTreeResult.UpgradeTreeGradeBean nextGradeBean = upgradeTreeEntity.grades.get(testingPosition + 1);
                String text = "距离" + nextGradeBean.name + "还差" + (allCount - passedCount) + "颗星，加油哦！";
                starLabelTV.setText(String.valueOf(text));
            }
        } else {
            examLevelTV.setText("- -");
        }
        // A place of -1 means there is no rank, so the rank and the percentage show dashes in the
        // main text color.
        if(upgradeTreeEntity.place == -1) {
            examRankTV.setText("- -");
            examBeatPercentTV.setText("- -");
            examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.text_main_color));
        } else {
            examRankTV.setText(String.valueOf(upgradeTreeEntity.place));
            // Zero total users is replaced by 1 so the division below never divides by zero.
            totalPeople = upgradeTreeEntity.total_users == 0 ? 1 : upgradeTreeEntity.total_users;
            // Percentage beaten, by integer division: 200 users at place 50 gives 150 * 100 / 200
            // = 75, which shows green since it is at least 60; abs keeps the value non-negative
            // when place exceeds the total.
            int percent = (Math.abs(totalPeople - upgradeTreeEntity.place) * 100) / totalPeople;
            examBeatPercentTV.setText(String.valueOf(percent + "%"));

            if(percent >= maxPercent) {
                examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.color_beat_green));
            } else {
                examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.color_red));
            }
        }

        scrollView.scrollTo(0, 0); //滚动回顶部
    }

    @OnClick({R.id.examBt, R.id.examResultLayout})
    public void onClick(View view) {
        // Fast repeat taps are dropped here as well as in the debouncing listener that the binder
        // installs.
        if (CommonUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.examBt:
                // Both targets share LOGIN_REQUEST_CODE, so returning from either one reloads the
                // data.
                startActivityForResult(new Intent(getContext(), UpGradeTreeActivity.class), LOGIN_REQUEST_CODE);
                break;
            case R.id.examResultLayout:
                startActivityForResult(new Intent(mActivity, MyAchievementActivity.class), LOGIN_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of the activity also triggers a reload.
        if (requestCode == LOGIN_REQUEST_CODE) {
            mSwipeRefreshLayout.setRefreshing(true);
            requestData();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_exam_layout;
    }

    public class GradeAdapter extends BaseRecyclerViewAdapter {

        UpgradeTreeResult.UpgradeTreeMineBean mineBean;
        /**
         * Stays -1 until bindDatas finds a grade whose seq equals mineBean.grade; a later list
         * with no match keeps the previous value.
         */
        int testingPosition = -1;

        public GradeAdapter(Context context) {
            super(context);
        }

        public void setMineBean(UpgradeTreeResult.UpgradeTreeMineBean mineBean) {
            this.mineBean = mineBean;
        }

        @Override
        public void bindDatas(List datas) {
            // With no mine bean there is no search; otherwise the first matching grade wins.
            if(mineBean != null) {
                int count = datas.size();
                for(int i = 0; i< count; i++) {
                    UpgradeTreeResult.UpgradeTreeGradeBean gradeBean = (UpgradeTreeResult.UpgradeTreeGradeBean) datas.get(i);
                    if(gradeBean.seq.equals(mineBean.grade)) {
                        testingPosition = i;
                        break;
                    }
                }
            }
            // The position is set before the parent takes the list, so any binding that the parent
            // triggers sees the new position.
            super.bindDatas(datas);
        }

        public int getTestingPosition() {
            return testingPosition;
        }
        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // Each new holder gets the inherited item view and click listeners.
            return new GradeViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
        }

        @Override
        public int getItemLayout() {
            return R.layout.fragment_exam_grade_view;
        }

        class GradeViewHolder extends BaseViewHolder {

            @Bind(R.id.outerIV)
            ImageView outerIV;

            @Bind(R.id.innerIV)
            ImageView innerIV;

            public GradeViewHolder(View itemView, BaseRecyclerViewAdapter adapter, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
                super(itemView, adapter, mOnItemClickListener, mOnItemLongClickListener);
            }

            @Override
            protected void findView(View itemView) {

            }

            @Override
            public void bindView(View itemView) {
                super.bindView(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bindItemData(Object data, int position) {
                // The item is read from getDatas() by position rather than from the data argument.
                UpgradeTreeResult.UpgradeTreeGradeBean itemData = (UpgradeTreeResult.UpgradeTreeGradeBean) getDatas().get(position);
                // Only the current grade shows its outer image; INVISIBLE rather than GONE keeps
                // every item the same size.
                if(position == getTestingPosition()) {
                    outerIV.setVisibility(View.VISIBLE);
                } else {
                    outerIV.setVisibility(View.INVISIBLE);
                }
                if(!TextUtil.isEmpty(itemData.thumbnail)) {
                    // Thumbnails load at 40 by 40 dp, with no_photo as both the placeholder and
                    // the error image.
                    Picasso.with(mContext).load(itemData.thumbnail).placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40)).into(innerIV);
                } else {
                    // A recycled holder may still have a load pending for an earlier item, so that
                    // load is cancelled before the image is cleared.
                    Picasso.with(mContext).cancelRequest(innerIV);
                    innerIV.setImageDrawable(null);
                }
            }
        }
    }


}
