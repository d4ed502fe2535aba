/*
 * Robolectric tests that drive MainActivity's home tab against a stub server whose responses come
 * from one resources directory. Each test starts the activity through startMain, which also
 * accepts the dialog shown at launch. started then takes the next launched intent, skipping
 * intents without a component, and tap cuts that down to a simple class name. Together they check
 * what the feed shows, which screens its ads, slides and tiles open, that a refresh does not
 * relaunch the popup, that a cached copy shows when there is no network, and that the position is
 * reported after login.
 */
package com.jalnerel.train.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.amap.api.location.AMapLocationClient;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.CommonWebViewActivity;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.PaintClassRoomActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DataSharedPerferences;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: its feed, the popup ad, the ad and banner targets, the offline copy. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * One server serves every test in the class, so its recorded requests build up across tests;
     * the tests therefore take a request count before acting and compare against it, rather than
     * expecting zero.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/account/home");

    @Before
    public void setUp() throws Exception {
        AccountTest.forgetTheLastClick();
    }

    /**
     * setup() runs the activity through create, start and resume, so the launch dialog already
     * exists when the positive button is tapped; if the latest dialog is not an AlertDialog, the
     * cast fails.
     */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        return main;
    }

    /**
     * Waits until some intent is queued, then drains queued intents until one names a component,
     * and returns "class url"; the url part reads "null" when the intent has no SHOW_URL_KEY
     * extra, e.g. "com.jalnerel.train.ui.activity.SearchActivity null".
     */
    static String started(MainActivity main) throws Exception {
        Intent intent;
        do { // the permission request that the privacy dialog starts has no component
            Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent.getComponent().getClassName() + " " + intent.getStringExtra(CommonWebViewActivity.SHOW_URL_KEY);
    }

    @Test
    public void homeShowsTheFeedOpensThePopupAndTheTargetsOfAdsAndSlides() throws Exception {
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        ViewGroup ads = (ViewGroup) main.findViewById(R.id.ll_all);
        // Waits for both feed texts and for exactly one ad row, so the taps below meet loaded
        // content.
        Wait.until(() -> Views.shows(root, "Brake course slide") && Views.shows(root, "Newbie gift") && ads.getChildCount() == 1);
        assertTrue(Views.shows(root, "1/4"));

        // the day's popup ad, once
        Intent popup = shadowOf(main).getNextStartedActivity();
        if (popup.getComponent() == null) { // the permission request that the privacy dialog starts
            popup = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(CommonWebViewActivity.class.getName(), popup.getComponent().getClassName());
        assertTrue(popup.getBooleanExtra(CommonWebViewActivity.IS_POPUP_KEY, false));
        assertTrue(popup.getStringExtra(CommonWebViewActivity.SHOW_URL_KEY).startsWith("http://www.h5.example/popup?"));

        // Drops anything else queued at startup, so started returns the intent from the ad tap
        // itself.
        shadowOf(main).clearNextStartedActivities();
        Views.tap(ads.getChildAt(0).findViewById(R.id.iv_image));
        assertTrue(started(main).startsWith(CommonWebViewActivity.class.getName() + " http://www.h5.example/tools?"));

        // The banner's first child is the ViewPager; its first page is the slide that opens the
        // video player.
        ViewPager slides = (ViewPager) ((ViewGroup) main.findViewById(R.id.bannerView)).getChildAt(0);
        Views.tap(slides.getChildAt(0));
        assertTrue(started(main).startsWith(CourseVideoPlayerActivity.class.getName()));

        // pull to refresh loads the feed again; the popup is not shown twice a day
        int loads = server.requests("home/popup").size();
        // The counter above is read before the pull, so any later popup request proves that the
        // refresh reached the server.
        View pull = main.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // Synthesizes an 11-event drag: i=0 is DOWN at y=10, i=1..9 are MOVEs, and i=10 is UP at
        // y=10+10*60=610 with time t+200ms, a far enough pull to start a refresh.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, 10 + i * 60, 0));
        }
        // Lets one second of main-looper time pass so the refresh spinner's animation can run.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the spinner's move back ends in View.onAnimationEnd, which Robolectric's animation runner does not call
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Child 1 of the SwipeRefreshLayout is the view whose animation end has to be delivered by
        // hand.
        animationEnd.invoke(((ViewGroup) pull).getChildAt(1));
        // The refresh counts as done only once a new popup request has been recorded and the
        // spinner has stopped.
        Wait.until(() -> server.requests("home/popup").size() > loads && !((SwipeRefreshLayout) pull).isRefreshing());
        // The sleep and the idle let any start posted after the response land before the check
        // that no activity was launched.
        Thread.sleep(300);
        shadowOf(main.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheHomeShowsItsLastCopy() throws Exception {
        // The first launch loads the feed over the network, which fills the copy read later when
        // the network is gone.
        MainActivity first = startMain();
        Wait.until(() -> Views.shows(first.getWindow().getDecorView(), "Brake course slide"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = server.requests("home/slides").size();

        MainActivity main = startMain();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(Views.shows(main.getWindow().getDecorView(), "Brake course slide"));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ll_all)).getChildCount());
        // An unchanged slides request count shows that the second launch drew the feed without
        // fetching it.
        assertEquals(before, server.requests("home/slides").size());
    }

    /**
     * Lets a second of posted work run before the tap, then keeps the part of started's "class
     * url" string that lies between the last '.' and the first space, e.g.
     * "com.jalnerel.train.ui.activity.SearchActivity null" gives "SearchActivity".
     */
    static String tap(MainActivity main, int id) throws Exception {
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Views.tap(main.findViewById(id));
        String started = started(main);
        return started.substring(started.lastIndexOf('.') + 1, started.indexOf(' '));
    }

    @Test
    public void eachHomeTileOpensItsScreen() throws Exception {
        MyApplication.getApplication().setToken("tok-home");
        MainActivity main = startMain();
        // Clears the launches made at startup so that each tap below reads only its own.
        shadowOf(main).clearNextStartedActivities();
        assertEquals("SearchActivity", tap(main, R.id.rl_search));
        // The job tile and the talent tile both open the same recruiting entry screen.
        assertEquals("RecruitEntryActivity", tap(main, R.id.rb_recruit_job));
        assertEquals("RecruitEntryActivity", tap(main, R.id.rb_recruit_talent));
        assertEquals("TCMainActivity", tap(main, R.id.rb_paint));
        assertEquals("NeedsHomeActivity", tap(main, R.id.rb_company));
        assertEquals("NewsActivity", tap(main, R.id.rb_news));
        assertEquals("ForumMainActivity", tap(main, R.id.rb_forum));
        assertEquals("ErrorCodeActivity", tap(main, R.id.rb_fault_code));
        assertEquals("EnterpriseUserActivity", tap(main, R.id.enterpriseUserRL));

        // The class tile is tapped only after the tech_menu request has gone out, and after a
        // further second of main-looper time.
        Wait.until(() -> !server.requests("tech_menu").isEmpty());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Views.tap(main.findViewById(R.id.rb_class));
        shadowOf(main.getMainLooper()).idle();
        // The class tile shows its zones as a WarningDialog fragment tagged "class".
        WarningDialog zones = (WarningDialog) main.getSupportFragmentManager().findFragmentByTag("class");
        Wait.until(() -> Views.shows(zones.getView(), "Paint zone"));
        GridView grid = (GridView) ((ViewGroup) zones.getView().findViewById(R.id.fl_content)).getChildAt(0);
        // The grid's second cell, index 1, opens the paint classroom with job_type 6.
        Views.tap(grid.getChildAt(1));
        Intent zone = shadowOf(main).getNextStartedActivity();
        assertEquals(PaintClassRoomActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(6, zone.getIntExtra("job_type", 0));
    }

    @Test
    public void homeLocatesTheCityAndReportsThePositionOnceLoggedIn() throws Exception {
        MyApplication app = MyApplication.getApplication();
        // Baseline count of position reports, taken before this test's app start.
        int reports = server.requests("user/location").size();
        startMain();
        // Before login, the located district code is stored in the app and the city name in the
        // recruit_city preference, while the unchanged report count shows that nothing has been
        // sent yet.
        Wait.until(() -> app.getmCurrentAddress() != null && app.getmCurrentAddress().getXzcode() == 110101);
        assertEquals("北京市", DataSharedPerferences.getString("recruit_city", ""));
        assertEquals(reports, server.requests("user/location").size());

        // These properties give the location client the coordinates it reports during login; the
        // finally block clears them so later tests do not inherit them.
        System.setProperty(AMapLocationClient.LAT_PROPERTY, "31.2317");
        System.setProperty(AMapLocationClient.LNG_PROPERTY, "121.4751");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
            ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
            Views.tap(login.findViewById(R.id.tv_login));
            // Waits until the login has produced at least one new position report.
            Wait.until(() -> server.requests("user/location").size() > reports);
        } finally {
            System.clearProperty(AMapLocationClient.LAT_PROPERTY);
            System.clearProperty(AMapLocationClient.LNG_PROPERTY);
        }
        // The first report recorded after the baseline sits at index reports.
        String report = server.requests("user/location").get(reports);
        // The recorded request doubles as the failure message, so a mismatch prints what was
        // actually sent.
        assertTrue(report, report.contains("\"method\":\"PUT\"") && report.contains("token=tok-home")
                && report.contains("\"lat\":\"31.2317\"") && report.contains("\"xzcode\":\"310101\""));
        // After the report, the app's current address moves to the new district code.
        Wait.until(() -> app.getmCurrentAddress().getXzcode() == 310101);
    }
}
