/*
 * Starts an AppCompatActivity under Robolectric and checks one string resource. It then builds a
 * tab row and a pager in code, gives a TabLayoutViewPagerAdapter two fragments and two titles, and
 * checks the tabs that TabLayout builds from that adapter.
 */
package com.jalnerel.train;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.jalnerel.train.ui.adapter.TabLayoutViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Fails when aapt's resources, the AAR class path or Robolectric's setup break. */
@RunWith(RobolectricTestRunner.class)
public class BuildSetupTest {

    @Test
    public void appThemeAndSupportLibraryRunTheFirstCommitsTabAdapter() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        assertEquals("Train", activity.getString(R.string.app_name));

        LinearLayout root = new LinearLayout(activity);
        TabLayout tabs = new TabLayout(activity);
        ViewPager pager = new ViewPager(activity);
        // Fragments added through a FragmentManager need a container view id, so the pager gets
        // one before the adapter is set.
        pager.setId(1);
        root.addView(tabs);
        root.addView(pager);
        activity.setContentView(root);

        TabLayoutViewPagerAdapter adapter = new TabLayoutViewPagerAdapter(activity.getSupportFragmentManager());
        adapter.setFragments(Arrays.<Fragment>asList(new Fragment(), new Fragment()));
        adapter.setTabTitles(Arrays.asList("Home", "Mine"));
        pager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, titled from the adapter, so tab 1
        // should carry the second title, "Mine".
        tabs.setupWithViewPager(pager);

        assertEquals(2, tabs.getTabCount());
        assertEquals("Mine", tabs.getTabAt(1).getText().toString());
    }
}
