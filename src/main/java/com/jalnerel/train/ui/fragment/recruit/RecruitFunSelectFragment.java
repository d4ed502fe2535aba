/*
 * Function-selection screen that inflates its layout through BaseFragment. It offers its host two
 * hooks: a parent HTabRecruitFragment passed to the constructor, and a FunSelectListener set
 * afterwards that reports a chosen FGState.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.MyResumeDateBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.CreateResumeActivity;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.ui.fragment.HTabRecruitFragment;
import com.jalnerel.train.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class RecruitFunSelectFragment extends BaseFragment {

    /**
     * The empty constructor lets the system recreate the fragment; parentFragment is then null.
     */
    public RecruitFunSelectFragment() {
    }

    @SuppressLint("ValidFragment")
    public RecruitFunSelectFragment(HTabRecruitFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    HTabRecruitFragment parentFragment;

    /**
     * Callback through which the host learns which HTabRecruitFragment.FGState to switch to.
     */
    public interface FunSelectListener {
        public void onClick(HTabRecruitFragment.FGState fgState);
    }

    public void setSelectListener(FunSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Stays null until setSelectListener is called.
     */
    FunSelectListener selectListener;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_recruit_fun_select_layout;
    }

    @Override
    public void init() {

    }


    @Deprecated
    private void requstResumeData(){
        Map<String, String> params = new HashMap<>();
        params.put("token", mActivity.mApplication.getToken());
        showLoadingDialog();
        executeRequest(new BaseVolleyRequest(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://www.recruit-api.example/v2/jobs/resume/self", params), MyResumeDateBean.class, new Response.Listener<MyResumeDateBean>() {
            @Override
            public void onResponse(MyResumeDateBean dataBean) {
                dismissLoadingDialog();
                if (dataBean != null && dataBean.isReturnSuccess()) {
                    if (dataBean.getData() != null) {
                        if (selectListener != null) {
                            selectListener.onClick(HTabRecruitFragment.FGState.PERSONAL);
                        }
                    } else {
                        Intent intent = new Intent(getContext(), CreateResumeActivity.class);
                        intent.putExtra("tag", "create");
                        parentFragment.startActivityForResult(intent, 257);
                    }
                } else {
                    MyToast.showToast("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.showToast("网络异常");
            }
        }).setParams(params));
    }

    @OnClick({R.id.rl_recruit, R.id.rl_apply})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
