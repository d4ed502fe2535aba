/*
 * Supplies a ViewPager with fragments and tab titles from two parallel lists set by the caller.
 * The page count comes from the title list alone. The fragment list therefore needs at least as
 * many entries, or getItem throws for the extra positions.
 */
package com.jalnerel.train.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.common.collect.Lists;

import java.util.List;

public class TabLayoutViewPagerAdapter extends FragmentPagerAdapter {

   List<Fragment> fragments = Lists.newArrayList();
   List<String> tabTitles = Lists.newArrayList();

    /**
     * null clears the held list instead of storing null, so getCount and getItem never meet a null
     * list; a non-null list is kept by reference.
     */
    public void setFragments(List<Fragment> fragments) {
        if (fragments == null) {
            this.fragments.clear();
        } else {
            this.fragments = fragments;
        }
    }

    public void setTabTitles(List<String> tabTitles) {
        if (tabTitles == null) {
            this.tabTitles.clear();
        } else {
            this.tabTitles = tabTitles;
        }
    }

    public TabLayoutViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Counts titles, not fragments; index i of each list must belong to the same page.
        return tabTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
