package com.jalnerel.train.ui.fragment;

import android.content.Intent;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.ui.fragment.recruit.EnterpriseHomeFragment;
import com.jalnerel.train.ui.fragment.recruit.JobWantedHomeFragment;
import com.jalnerel.train.ui.fragment.recruit.RecruitFunSelectFragment;
import com.jalnerel.train.ui.fragment.recruit.RecruitLoadingFragment;

/**
 * 招聘: shows the recruiter home (mode 1), the job seeker home (mode 2) or, with no mode, the
 * function select. The loading page shows until the fragment resumes and the mode is decided.
 * The mode comes from setTargetMode, else from the app mode kept by MyApplication.
 */
public class HTabRecruitFragment extends BaseFragment {

    public static final int MODE_ENTERPRISE = 1;
    public static final int MODE_PERSONAL = 2;
    /**
     * RecruitFunSelectFragment opens CreateResumeActivity with this code.
     */
    public static final int REQUEST_CODE_CREATE_RESUME = 257;
    /**
     * CreateResumeActivity's result when the form is left without saving.
     */
    private static final int RESULT_RESUME_NOT_SAVED = 513;

    public enum FGState {
        FUN_SELECT, LOADING, PERSONAL, ENTERPRISE
    }

    private int targetMode = -1;
    private FGState mState;
    private BaseFragment mCurrentFragment;

    /**
     * Call before the fragment is added: 1 recruiter, 2 job seeker, -1 none.
     */
    public void setTargetMode(int targetMode) {
        this.targetMode = targetMode;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_htab_recruit_layout;
    }

    @Override
    public void init() {
        showState(FGState.LOADING);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mState == FGState.LOADING) {
            showState(decideState());
        }
    }

    private FGState decideState() {
        int mode = targetMode != -1 ? targetMode : mApplication.getAppMode();
        switch (mode) {
            case MODE_ENTERPRISE:
                return FGState.ENTERPRISE;
            case MODE_PERSONAL:
                return FGState.PERSONAL;
            default:
                return FGState.FUN_SELECT;
        }
    }

    private void showState(FGState state) {
        if (state == mState || !isAdded()) {
            return;
        }
        BaseFragment fragment;
        switch (state) {
            case ENTERPRISE:
                fragment = new EnterpriseHomeFragment(this);
                break;
            case PERSONAL:
                fragment = new JobWantedHomeFragment(this);
                break;
            case LOADING:
                fragment = new RecruitLoadingFragment();
                break;
            default:
                RecruitFunSelectFragment funSelectFragment = new RecruitFunSelectFragment(this);
                funSelectFragment.setSelectListener(new RecruitFunSelectFragment.FunSelectListener() {
                    @Override
                    public void onClick(FGState fgState) {
                        showState(fgState);
                    }
                });
                fragment = funSelectFragment;
                break;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.recruitContainerFL, fragment, state.name())
                .commit();
        mState = state;
        mCurrentFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved resume makes the user a job seeker; onResume then shows that home.
        if (requestCode == REQUEST_CODE_CREATE_RESUME && resultCode != RESULT_RESUME_NOT_SAVED) {
            targetMode = MODE_PERSONAL;
            showState(FGState.LOADING);
        }
    }

    /**
     * @return true when the shown page handled the back key
     */
    @Override
    public boolean onBackPressed() {
        return mCurrentFragment != null && mCurrentFragment.onBackPressed();
    }
}
