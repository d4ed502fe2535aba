package com.jalnerel.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the launcher entry, MyApplication's start-up work, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/start");

    @Test
    public void launcherOpensTheTabsWithTheHomeTabLoaded() throws Exception {
        // Builds the launcher intent limited to this package, so the resolved activity can only
        // come from the app's own manifest.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        // MyApplication.onCreate registered with the push stand-in, which gave a device token
        Wait.until(() -> !TextUtils.isEmpty(app.getDeviceToken()));

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog MainActivity shows is taken as the privacy dialog. After its positive
        // button is tapped, the wait for the slide text and the logged home/slides request
        // together show that the home tab loaded from the server.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.tap(privacy.getButton(AlertDialog.BUTTON_POSITIVE));
        Wait.until(() -> Views.shows(main.getWindow().getDecorView(), "Sample slide one"));
        assertFalse(server.requests("home/slides").isEmpty());

        TabLayout tabs = (TabLayout) main.findViewById(R.id.mainTabLayout);
        assertEquals(5, tabs.getTabCount());
        // Index 4 is the last of the five tabs. The pager must follow to item 4, and the fragment
        // at index 4 must carry the user-visible hint.
        tabs.getTabAt(4).select();
        ViewPager pager = (ViewPager) main.findViewById(R.id.mainViewPager);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().get(4).getUserVisibleHint());
    }
}
