/*
 * Shows the signed-in user's own resume and keeps it current. init asks the server whether a
 * resume exists, and if none does it opens CreateResumeActivity for a result. When that screen
 * returns, onActivityResult checks again and closes this screen if there is still no resume.
 * Separately, every onResume fetches the full resume, and handleData fills the header text and
 * rebuilds the education, experience, intention and works sections, hiding any section whose list
 * is empty. Both requests carry the token from mApplication, and the toolbar buttons route through
 * OnClick.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.Educations;
import com.jalnerel.train.model.recruit.Experiences;
import com.jalnerel.train.model.recruit.JobIntension;
import com.jalnerel.train.model.recruit.MyResumeDateBean;
import com.jalnerel.train.model.recruit.ResumeDetails;
import com.jalnerel.train.model.recruit.ResumeStateData;
import com.jalnerel.train.model.recruit.ResumeStateDataBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class RecruitMyResumeActivity extends BaseNetCompatActivity {
    /**
     * Request code sent with the create-resume intent. onActivityResult does not compare it, so
     * any returning result triggers the follow-up check.
     */
    private static final int REQUEST_CREAT = 100;

    /**
     * View fields are package-visible because RecruitMyResumeActivity$$ViewBinder assigns them in
     * bind and nulls them in unbind. Each one must exist in activity_my_resume.
     */
    @Bind(R.id.iv_photo)
    PersonalCircleImageView mPhoto;
    @Bind(R.id.tv_grade)
    TextView mGrade;
    @Bind(R.id.tv_state)
    TextView mWorkState;
    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.tv_location)
    TextView mLocation;
    @Bind(R.id.tv_years)
    TextView mYears;
    @Bind(R.id.tv_degree)
    TextView mDegree;
    @Bind(R.id.ll_intention)
    LinearLayout mLlIntention;
    @Bind(R.id.ll_edu_back_item)
    LinearLayout mLlEdu;
    @Bind(R.id.ll_exp_back_item)
    LinearLayout mLlExp;
    @Bind(R.id.tv_remark)
    TextView mRemark;
    /**
     * Holds the works thumbnails, one 70dp cell per picture URL added by addWorksView.
     */
    @Bind(R.id.ll_works_back_item)
    LinearLineWrapLayout mLlWorks;

    @Bind(R.id.rl_intention)
    RelativeLayout mRlIntention;
    @Bind(R.id.rl_education)
    RelativeLayout mRlEdu;
    @Bind(R.id.rl_exp)
    RelativeLayout mRlExp;
    @Bind(R.id.rl_works)
    RelativeLayout mRlWorks;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_resume;
    }

    @Override
    protected void init() {
        initView();
        // The existence check runs here with type 0, the variant that may open the create screen.
        requestState(0);
    }

    @Override
    protected void onResume() {
        // The resume is reloaded on every return to the foreground. This is how edits made after
        // the modify button appear, since that screen is not started for a result.
        super.onResume();
        requstData();
    }

    // type 0: first check, opens the create screen when no resume exists;
    // otherwise: check after returning from it, closes this screen when still no resume
    private void requestState(final int type) {
        // The token is sent twice: once in the query string built below and once in the parameter
        // map set on the request.
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        String url = "https://api.resumeapp.example/v2/user/check/exists?token=" + mApplication.getToken();
        executeRequest(new BaseVolleyRequest<ResumeStateDataBean>(Request.Method.GET,
                url,
                ResumeStateDataBean.class,
                new Response.Listener<ResumeStateDataBean>() {
                    @Override
                    public void onResponse(ResumeStateDataBean response) {
                        dismissLoadingDialog();
                        // A null reply or a failure flag never triggers navigation. Only a
                        // successful reply can open the create screen or finish this one.
                        if (response != null) {
                            if (response.isReturnSuccess()) {
                                ResumeStateData data = response.getData();
                                // A missing data object counts the same as has_resume 0. Example:
                                // type 0 with has_resume 0 opens CreateResumeActivity tagged
                                // create, for a result. Type 1 with has_resume 0 finishes this
                                // screen. Any nonzero has_resume does nothing for either type.
                                if ((data == null || data.getHas_resume() == 0) && type == 0) {
                                    Intent intent = new Intent(mContext, CreateResumeActivity.class);
                                    intent.putExtra("tag", "create");
                                    intent.putExtra("model_my", "model_my");
                                    startActivityForResult(intent, REQUEST_CREAT);
                                } else if ((data == null || data.getHas_resume() == 0) && type != 0) {
                                    finish();
                                }
                            } else {
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures are only logged, so the screen stays as it is and no
                // create screen opens.
                Log.e("获取失败", "获取失败");
            }
        }
        ).setParams(map));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the type-1 check whatever the request and result codes are. If the server still
        // reports no resume after the create screen closes, this screen finishes.
        requestState(1);
    }

    private void requstData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        // The loading dialog shown here is dismissed in both the success listener and the error
        // listener.
        showLoadingDialog();
        String url = "https://api.resumeapp.example/v2/jobs/resume/self?token=" + mApplication.getToken();
        executeRequest(new BaseVolleyRequest<MyResumeDateBean>(Request.Method.GET,
                url,
                MyResumeDateBean.class,
                new Response.Listener<MyResumeDateBean>() {
                    @Override
                    public void onResponse(MyResumeDateBean response) {
                        dismissLoadingDialog();
                        if (response != null) {
                            if (response.isReturnSuccess()) {
                                // Only the detail object is used. A null data object leaves the
                                // previous contents on screen, and handleData also ignores a null
                                // detail.
                                if (response.getData() != null) {
                                    handleData(response.getData().getDetail());
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), response.getErr_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast(error.getMessage());
            }
        }
        ).setParams(map));
    }

    /**
     * Header fields under user are set only when user and the relevant nested object are present,
     * so absent parts keep whatever text they showed before. The education, experience and
     * intention lists are cleared and refilled on each call.
     */
    private void handleData(ResumeDetails resumeDetails) {
        if (resumeDetails != null) {
            mWorkState.setText(resumeDetails.getWork_status_title());
            if (resumeDetails.getUser() != null) {
                // Picasso is called only for a non-empty avatar URL. The no_photo drawable covers
                // both loading and failure, and the image is resized to 50dp square, converted to
                // pixels for the device density.
                if (!TextUtil.isEmpty(resumeDetails.getUser().getAvatar())) {
                    Picasso.with(mContext)
                            .load(resumeDetails.getUser().getAvatar())
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50))
                            .into(mPhoto);
                }
                if (resumeDetails.getUser().getUser_grade_local() != null) {
                    mGrade.setText("平台等级：" + resumeDetails.getUser().getUser_grade_local().getGrade_title());
                }
                if (resumeDetails.getUser().getProfile() != null) {
                    // The 年 suffix is appended to the raw seniority, so a seniority of 3 shows as
                    // 3年.
                    mYears.setText(resumeDetails.getUser().getProfile().getSeniority() + "年");
                    mName.setText(resumeDetails.getUser().getProfile().getReal_name());
                }
                // max_education is read inside the user branch, so the degree updates only when
                // user is non-null.
                if (resumeDetails.getMax_education() != null) {
                    mDegree.setText(resumeDetails.getMax_education().getDegree_title());
                }
            }
            mRemark.setText(resumeDetails.getRemark());
            addEduItem(resumeDetails.getEducations());
            addExpItem(resumeDetails.getExperiences());
            addIntention(resumeDetails.getJob_intentions());
            mWorkState.setText(resumeDetails.getWork_status_title());
            // A non-empty picture list shows the works section and replaces its thumbnails.
            // Otherwise the section is hidden.
            if (resumeDetails.getProduct_picture_urls() != null && resumeDetails.getProduct_picture_urls().size() > 0) {
                mRlWorks.setVisibility(View.VISIBLE);
                mLlWorks.removeAllViews();
                for (String url : resumeDetails.getProduct_picture_urls()) {
                    addWorksView(url, 1);
                }
            } else {
                mRlWorks.setVisibility(View.GONE);
            }
        }
    }

    private void addExpItem(ArrayList<Experiences> experiences) {
        // Clearing first matters because requstData runs on every onResume. Without it, each
        // return to the screen would append duplicate rows.
        mLlExp.removeAllViews();
        if (experiences != null && experiences.size() > 0) {
            mRlExp.setVisibility(View.VISIBLE);
            for (int i = 0; i < experiences.size(); i++) {
                // Experience rows reuse the education row layout: tv_title gets the company, and
                // tv_content gets the job title and date range.
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_edu_back, null);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView content = (TextView) view.findViewById(R.id.tv_content);
                title.setText(experiences.get(i).getCompany());
                // Times are in seconds, and the 1000L factor converts them to milliseconds in long
                // arithmetic. A value like 1,500,000,000 becomes 1,500,000,000,000 without int
                // overflow, and getYearMonth then formats each end of the range.
                content.setText(experiences.get(i).getJob_title() + "  " + DateUtils.getYearMonth(experiences.get(i).getBegin_time() * 1000L) + "-" + DateUtils.getYearMonth(experiences.get(i).getEnd_time() * 1000L));
                mLlExp.addView(view);
            }
        } else {
            mRlExp.setVisibility(View.GONE);
        }
    }

    private void addEduItem(ArrayList<Educations> educations) {
        mLlEdu.removeAllViews();
        if (educations != null && educations.size() > 0) {
            mRlEdu.setVisibility(View.VISIBLE);
            for (int i = 0; i < educations.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_edu_back, null);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView content = (TextView) view.findViewById(R.id.tv_content);
                title.setText(educations.get(i).getSchool_title());
                // date stays empty when begin_time is zero or negative, so such an entry shows
                // only degree and profession. The end time is read only when a begin time exists.
                String date = "";
                if (educations.get(i).getBegin_time() > 0) {
                    date = DateUtils.getOnlyYear(educations.get(i).getBegin_time() * 1000L) + "-" + DateUtils.getOnlyYear(educations.get(i).getEnd_time() * 1000L);
                }
                // The text is the degree title, one space, the profession title, two spaces, then
                // the year range or nothing.
                content.setText(educations.get(i).getDegree_title() + " " + educations.get(i).getProfession_title() + "  " + date);
                mLlEdu.addView(view);
            }
        } else {
            mRlEdu.setVisibility(View.GONE);
        }
    }


    private void addIntention(ArrayList<JobIntension> jobIntensions) {
        // Cleared first for the same reason as the other sections, since this list is rebuilt on
        // every resume.
        mLlIntention.removeAllViews();
        if (jobIntensions != null && jobIntensions.size() > 0) {
            mRlIntention.setVisibility(View.VISIBLE);
            for (int i = 0; i < jobIntensions.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_resume_intention, null);
                TextView intentionTitle = (TextView) view.findViewById(R.id.tv_intention_title);
                TextView address = (TextView) view.findViewById(R.id.tv_city);
                TextView salary = (TextView) view.findViewById(R.id.tv_salary);
                // Job type and job title are joined with no separator. The row also shows the
                // intention's city and salary level.
                intentionTitle.setText(jobIntensions.get(i).getJob_type_title() + jobIntensions.get(i).getJob_title());
                address.setText(jobIntensions.get(i).getAddress().getCity());
                salary.setText(jobIntensions.get(i).getSalary_level_title());
                mLlIntention.addView(view);
                // Only the first intention's city fills the header location, and later intentions
                // do not change it. An empty list leaves the header location as it was.
                if (i == 0) {
                    mLocation.setText(jobIntensions.get(i).getAddress().getCity());
                }
            }
        } else {
            mRlIntention.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a read-only thumbnail from a certificate cell layout. The delete icon is hidden, and
     * the URL is stored as the image's tag.
     */
    private ImageView addWorksView(String url, int type) {
        View view = mLayoutInflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);
        ImageView mCertificateAddIV = (ImageView) view.findViewById(R.id.certificateAddIV);
        mCertificateAddIV.setTag(url);
        ImageView mCertificateDelIV = (ImageView) view.findViewById(R.id.certificateDelIV);
        mCertificateDelIV.setVisibility(View.GONE);
        Picasso.with(mContext).load(url).into(mCertificateAddIV);
        // Each cell is added at a fixed 70dp by 70dp, converted to pixels for the device, using
        // margin-capable layout params.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                DensityUtils.dp2px(mContext, 70),
                DensityUtils.dp2px(mContext, 70)
        );
        mLlWorks.addView(
                view,
                layoutParams
        );
        return mCertificateAddIV;
    }

    /**
     * Receives clicks from all three buttons through the binder's listeners and dispatches on view
     * id.
     */
    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_get, R.id.tv_stop})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_get:
                // Opens the editor in modify mode with startActivity rather than for a result, so
                // no type-1 check follows. The updated resume is shown by the onResume reload
                // instead.
                Intent intent = new Intent(this, CreateResumeActivity.class);
                intent.putExtra("tag", "modify");
                startActivity(intent);
                break;
            case R.id.tv_stop:
                // Opens RecruitObjectiveActivity with no extras.
                startActivity(new Intent(this, RecruitObjectiveActivity.class));
                break;
        }
    }

    private void initView() {
    }
}
