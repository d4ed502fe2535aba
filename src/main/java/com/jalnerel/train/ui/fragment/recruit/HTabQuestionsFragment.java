/*
 * Tab fragment that only inflates the questions layout through BaseFragment; init does no setup.
 */
package com.jalnerel.train.ui.fragment.recruit;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseFragment;

public class HTabQuestionsFragment extends BaseFragment {

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_questions;
    }

    @Override
    public void init() {
    }
}
