/*
 * Hosts two child pages, the demand list and HTabNeedsEnterpriseFragment, in a ViewPager whose
 * current page is kept in step with a two-button radio group at the top. Checking a button moves
 * the pager, and swiping the pager checks the matching button; both are keyed by index 0 and 1, so
 * the fragment order must match those indices. Visibility hints received from outside are passed
 * on so that only the child currently shown is told it is visible.
 */
package com.jalnerel.train.ui.fragment.needs;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.adapter.TabLayoutViewPagerAdapter;
import com.jalnerel.train.ui.fragment.HTabBaseFragment;
import com.google.common.collect.Lists;

import java.util.List;

public class HTabNeedsParentFragment extends HTabBaseFragment {

    @Bind(R.id.titleRG)
    RadioGroup titleRG;
    @Bind(R.id.needsRB)
    RadioButton needsRB;
    @Bind(R.id.recruitRB)
    RadioButton recruitRB;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Positions in this list must line up with mPagerTitles and with the page indices used by the
     * radio-button and page listeners.
     */
    private List<Fragment> mFragmentList = Lists.newArrayList();
    private List<String> mPagerTitles = Lists.newArrayList();
    TabLayoutViewPagerAdapter mViewPagerAdapter;

    @Override
    public void init() {
        titleRG.setVisibility(View.VISIBLE);
        titleRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.needsRB:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.recruitRB:
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        mPagerTitles.add("需求列表");
        mPagerTitles.add("企业招募");
        mFragmentList.add(new HTabNeedsListFragment());
        mFragmentList.add(new HTabNeedsEnterpriseFragment());
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mViewPagerAdapter = new TabLayoutViewPagerAdapter(getChildFragmentManager());
        mViewPagerAdapter.setFragments(mFragmentList);
        mViewPagerAdapter.setTabTitles(mPagerTitles);
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of three exceeds the two pages, so neither page is destroyed while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires the radio group listener, which sets the same page
                // again.
                switch (position) {
                    case 0:
                        needsRB.setChecked(true);
                        break;
                    case 1:
                        recruitRB.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_bar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon hands off to the activity's back handling.
            case R.id.iv_bar_back:
                mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The current page falls back to 0 when the pager is not bound yet. Each child gets true
        // only if this fragment is visible and that child is the current page.
        if (mFragmentList != null && !mFragmentList.isEmpty()) {
            int current = mViewPager != null ? mViewPager.getCurrentItem() : 0;
            for (int i = 0; i < mFragmentList.size(); i++) {
                Fragment fragment = mFragmentList.get(i);
                if (fragment != null) {
                    fragment.setUserVisibleHint(isVisibleToUser && i == current);
                }
            }
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_htab_needs_layout;
    }
}
