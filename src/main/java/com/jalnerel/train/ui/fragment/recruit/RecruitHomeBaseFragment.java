/*
 * Abstract base for recruit home tabs that holds an optional HTabRecruitFragment parent, set only
 * by the one-argument constructor and null otherwise.
 */
package com.jalnerel.train.ui.fragment.recruit;

import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.ui.fragment.HTabRecruitFragment;

public abstract class RecruitHomeBaseFragment extends BaseFragment {

    protected HTabRecruitFragment parentFragment;
    
    public RecruitHomeBaseFragment() {
    }

    public RecruitHomeBaseFragment(HTabRecruitFragment parentFragment) {
        this.parentFragment = parentFragment;
    }
    
}
