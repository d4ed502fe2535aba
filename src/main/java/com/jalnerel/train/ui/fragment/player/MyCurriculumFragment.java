/*
 * Shows the user's course list fetched from the server and opens the video player when a row is
 * tapped. init sets up the list and adapter through initView, then either shows the no-network
 * panel or fetches the list. onResume empties the list and fetches again each time the fragment
 * resumes. requestData sends a GET request with the session token, hands the returned list to the
 * adapter and switches the empty and no-network panels. Tapping the no-network panel retries the
 * request, and tapping a row copies that CourseData into a HisCourseBean for the player and raises
 * its local view count.
 */
package com.jalnerel.train.ui.fragment.player;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.CourseData;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.course.MyCourseData;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.ui.adapter.MyCourseListAdapter;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的课程
 */
public class MyCurriculumFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.rv_history)
    RecyclerView mRcvHistory;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoCourse;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.tv_no_content)
    TextView textView;
    /**
     * Created once in initView and reused; requestData gives it each new list through setmDates.
     */
    private MyCourseListAdapter mAdapter;
    /**
     * 是否全选中
     */
    private boolean mSelectAll;

    private boolean mIsSelect;
    /**
     * Backing list for the rows. It starts empty, each successful response replaces it, and the
     * click handler reads it by adapter position.
     */
    private ArrayList<CourseData> mDates = Lists.newArrayList();

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_curriculum;
    }

    @Override
    public void init() {
        initView();
        // Without a connection no request is sent and the panel is shown instead; tapping the
        // panel calls requestData.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            requestData();
        }

    }

    private void initView() {
        mNoNet.setOnClickListener(this);
        textView.setText("暂无收藏课程哦！");

        // The empty panel follows the current list: it is visible for zero rows and hidden
        // otherwise. requestData repeats this check after each successful response.
        if (mDates == null || mDates.size() < 1) {
            mNoCourse.setVisibility(View.VISIBLE);
        } else {
            mNoCourse.setVisibility(View.GONE);
        }

        mAdapter = new MyCourseListAdapter(mDates, getContext());
        mRcvHistory.setAdapter(mAdapter);
        mRcvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        // position is used directly as an index into mDates, so the adapter's rows must stay in
        // the same order as mDates.
        mAdapter.setmItemClick(new MyCourseListAdapter.HistoryItemClick() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                CourseData courseData = mDates.get(position);
                Intent intent = new Intent(getContext(), CourseVideoPlayerActivity.class);
                HisCourseBean bean = new HisCourseBean();
                bean.id = courseData.getId();
                bean.type = courseData.getType();
                bean.job_type = courseData.getJob_type();
                // A grade of zero or below is sent as 1 and any other value passes unchanged:
                // grade 0 becomes 1, and grade 3 stays 3.
                bean.grade = courseData.getGrade() <= 0 ? 1 : courseData.getGrade();
                bean.grade_title = courseData.getGrade_title();
                bean.is_free = courseData.getIs_free();
                bean.price = courseData.getPrice();
                bean.is_private = courseData.getIs_private();
                bean.owner_name = courseData.getOwner_name();
                bean.title = courseData.getTitle();
                bean.thumbnail = courseData.getThumbnail();
                // The bean and the PERSONAL source flag go to CourseVideoPlayerActivity as intent
                // extras under these two keys.
                intent.putExtra("hisCourseBean", bean);
                intent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.PERSONAL);
                startActivity(intent);
                // 播放次数加1
                courseData.setViews(courseData.getViews() + 1);
                // The raised count is written back and only that row is refreshed, so the list
                // shows the new count without a new request.
                mDates.set(position, courseData);
                mAdapter.setPositionData(courseData, position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsSelect = true;
        mSelectAll = true;
        // Each resume empties the list and fetches again, so after returning to this screen the
        // rows always come from a fresh response.
        if (mDates != null) {
            mDates.clear();
        }
        requestData();
    }

    @Override
    public void onClick(View v) {
        // initView registers this listener only on the no-network panel, which works as a retry
        // button.
        switch (v.getId()) {
            case R.id.rl_no_network:
                requestData();
                break;
        }
    }

    /*
     * 获取我的课程
     */
    private void requestData() {
        // With no connection the panel is shown and nothing is sent. With a connection the panel
        // is hidden before the request goes out.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            //添加参数
            Map params = new HashMap<>();
            params.put("token", MyApplication.getApplication().getToken()
            );

            // Both the success and the error callbacks dismiss the dialog, so every request that
            // is sent closes it.
            showLoadingDialog();
            executeRequest(new BaseVolleyRequest(BaseVolleyRequest.Method.GET, HttpURLAPI.buildGetURL("https://www.course-portal.example/index-api.php?m=Course&a=favorite&token=", params), MyCourseData.class, new Response.Listener<MyCourseData>() {
                @Override
                public void onResponse(MyCourseData response) {
                    dismissLoadingDialog();
                    // A null response, or one not marked as successful, leaves the list and the
                    // panels unchanged. Only a non-null failure shows its error message as a
                    // toast.
                    if (response != null && response.isReturnSuccess()) {
                        mDates = response.getData();
                        // Null data is replaced by an empty list, so the adapter and the size
                        // check below never receive null. Zero rows then shows the empty panel.
                        if (mDates == null) {
                            mDates = Lists.newArrayList();
                        }
                        mAdapter.setmDates(mDates);
                        if (mDates.size() < 1) {
                            mNoCourse.setVisibility(View.VISIBLE);
                        } else {
                            mNoCourse.setVisibility(View.GONE);
                        }
                    } else {
                        if (response != null) {
                            MyToast.showToast(response.getErr_msg());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley error, not only a lost connection, shows the no-network panel,
                    // and tapping that panel retries.
                    dismissLoadingDialog();
                    mNoNet.setVisibility(View.VISIBLE);
                }
            }).setParams(params));
        }
    }
}
