/*
 * Drives the news, inbox, push, fault code, sharing and video recording screens under Robolectric
 * against a stub server, checking the rules each screen enforces and what it does on bad or
 * missing input. Each test first logs in through NewsMessagesMediaTest's own login, so the session
 * and phone match that class's fixtures. Tests then open activities, broadcast push intents or
 * press views, and check toasts, started intents, notifications, stored messages and requests
 * recorded by the server. The helpers below share that server and the message store, which is
 * keyed by phone.
 */
package com.jalnerel.train.news;

import static com.jalnerel.train.news.NewsMediaTest.idle;
import static com.jalnerel.train.news.NewsMediaTest.press;
import static com.jalnerel.train.news.NewsMessagesMediaTest.PHONE;
import static com.jalnerel.train.news.NewsMessagesMediaTest.dialog;
import static com.jalnerel.train.news.NewsMessagesMediaTest.open;
import static com.jalnerel.train.news.NewsMessagesMediaTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.model.message.PushMsgData;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.ErrorCodeActivity;
import com.jalnerel.train.ui.activity.ErrorCodeDetailsActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MessageActivity;
import com.jalnerel.train.ui.activity.NewsActivity;
import com.jalnerel.train.ui.activity.VideoRecordActivity;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Rules and error paths of news, inbox, push, fault codes, sharing and recording. */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {

    /**
     * As a class rule, one server instance answers every test here; its recorded requests build
     * up, which is why downloads() rises from 0 to 1 to 2 within a single test.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/news");

    /**
     * Set in logIn() after the session exists; tests use it to change the token and to reach
     * system services.
     */
    MyApplication app;

    @After
    public void settle() {
        idle(0); // lets ButterKnife take clicks again
    }

    @Before
    public void logIn() throws Exception {
        // Login must run before the application is fetched so that tokens and stored data belong
        // to the logged-in user.
        new NewsMessagesMediaTest().logIn();
        app = MyApplication.getApplication();
    }

    /**
     * The list is filled after the activity opens, so this waits for an adapter before counting;
     * the count tells the cached list (one group) from the server's list (two groups).
     */
    static int groups(ErrorCodeActivity codes) throws Exception {
        ExpandableListView list = (ExpandableListView) codes.findViewById(R.id.el_error_code);
        Wait.until(() -> list.getExpandableListAdapter() != null);
        return list.getExpandableListAdapter().getGroupCount();
    }

    /**
     * Counts every recorded request for the fault code list path since the server started, not
     * only the latest one.
     */
    static int downloads() throws Exception {
        return server.requests("\"path\":\"/v2/errcode/list\"").size();
    }

    /**
     * MODE_PRIVATE replaces any earlier contents, and try-with-resources closes the stream, so the
     * file is whole before the next activity reads it.
     */
    static void cache(String list) throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("error_code", Context.MODE_PRIVATE)) {
            out.write(list.getBytes("UTF-8"));
        }
    }

    @Test
    public void faultCodesAreDownloadedOnlyForAnotherVersionAndSearchedByFiveCharacters() throws Exception {
        // The cached list has one group and its only entry has id 5, so a group count of 1 and no
        // new download prove the cache was read.
        String cached = "[{\"code\":\"C\",\"items\":[{\"id\":5,\"code\":\"C0001\"}]}]";
        // The stored version matches the one the server reports, so with a cache present nothing
        // is fetched.
        DataSharedPerferences.setString("errorcode_version", "v3");
        cache(cached);
        assertEquals(1, groups(open(ErrorCodeActivity.class, new Intent())));
        assertEquals(0, downloads());

        // With the same version but no cache file, the list is fetched anyway: two groups and one
        // download.
        RuntimeEnvironment.getApplication().deleteFile("error_code");
        assertEquals(2, groups(open(ErrorCodeActivity.class, new Intent())));
        assertEquals(1, downloads());

        // An older stored version forces a fetch even though a cache exists, and afterwards the
        // server's version is stored in its place.
        DataSharedPerferences.setString("errorcode_version", "v2");
        cache(cached);
        ErrorCodeActivity codes = open(ErrorCodeActivity.class, new Intent());
        assertEquals(2, groups(codes));
        assertEquals(2, downloads());
        assertEquals("v3", DataSharedPerferences.getString("errorcode_version", ""));

        EditText search = (EditText) codes.findViewById(R.id.et_error_code);
        press(search, MotionEvent.ACTION_DOWN); // the keyboard comes up for the field
        Thread.sleep(500);
        // Four characters give the length toast; five characters that are not in the list give the
        // not-found toast.
        String[][] cases = {{"P030", "请输入5位故障码"}, {"P9999", "没有该故障码"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(c[1], ShadowToast.showedToast(c[1]));
        }
        // Lower-case input still matches, and the detail opens with id 7 from the server's list,
        // not id 5 from the stale cache.
        search.setText("p0300");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent detail = shadowOf(codes).getNextStartedActivity();
        assertEquals(ErrorCodeDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("id", 0));
    }

    /**
     * Sends the push library's message action with the payload in custom_content, then runs the
     * looper so the receiver finishes before the caller asserts.
     */
    static void push(String customContent) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra("title", "t").putExtra("content", "有新消息").putExtra("custom_content", customContent));
        idle(0);
    }

    /**
     * Reads only page 0 with 20 rows of history for the phone, so a message past the twentieth
     * would not show up here.
     */
    static List<Integer> saved(String phone) {
        List<Integer> ids = new ArrayList<>();
        for (PushMsgData m : MsgBeanManager.getInstance(RuntimeEnvironment.getApplication()).getHisMsgList(0, 20, phone)) {
            ids.add(m.message_id);
        }
        return ids;
    }

    @Test
    public void pushesAreKeptButShownOnlyWithASessionAndAnUnknownTypeOpensNoScreen() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Here message_id sits at the top level instead of under "data"; the check further down
        // shows that message 800 is never stored.
        push("{\"message_id\":800,\"type\":4}");
        // An empty token stands for a logged-out user: the push is still saved, but no
        // notification is posted.
        app.setToken("");
        push("{\"data\":{\"message_id\":801,\"type\":4,\"news_id\":71}}");
        assertTrue(saved(PHONE).contains(801));
        assertEquals(0, shadowOf(nm).size());

        // With a session the unknown type 7 is saved and notified under id 3010, but its content
        // intent has no component, so tapping it opens no screen.
        app.setToken("tok-a18");
        push("{\"data\":{\"message_id\":803,\"type\":7}}");
        assertTrue(saved(PHONE).contains(803) && !saved(PHONE).contains(800));
        Intent target = shadowOf(shadowOf(nm).getNotification(3010).contentIntent).getSavedIntent();
        assertNull(target.getComponent());
    }

    @Test
    public void theOrdersInboxShowsAndClearsOnlyOrderMessagesAndALoggedOutUserSeesNone() throws Exception {
        // One order message (type 2) and one news message (type 4) go to the same store; only the
        // first belongs to the orders inbox.
        push("{\"data\":{\"message_id\":701,\"type\":2,\"sub_type\":3,\"detail\":\"订单已付款\"}}");
        push("{\"data\":{\"message_id\":702,\"type\":4,\"news_id\":71,\"detail\":\"新规发布\"}}");
        MessageActivity orders = open(MessageActivity.class, new Intent().putExtra(MessageActivity.TYPE_KEY, MessageActivity.TYPE_ORDERS));
        assertTrue(Views.shows(root(orders), "订单已付款"));
        assertFalse(Views.shows(root(orders), "新规发布"));
        // Clearing needs the bar button and then the confirm button of the "delete_msg" dialog;
        // only order messages are removed, and 702 stays.
        Views.tap(orders.findViewById(R.id.tv_bar_right));
        Views.tap(dialog(orders, "delete_msg").getView().findViewById(R.id.btn_warning_commit));
        assertTrue(saved(PHONE).contains(702) && !saved(PHONE).contains(701));

        // Logged out, the system inbox hides stored message 702, shows the empty view and hides
        // its clear button.
        app.setToken("");
        MessageActivity system = open(MessageActivity.class, new Intent().putExtra(MessageActivity.TYPE_KEY, MessageActivity.TYPE_SYS));
        assertFalse(Views.shows(root(system), "新规发布"));
        assertEquals(View.VISIBLE, system.findViewById(R.id.rl_no_content).getVisibility());
        assertEquals(View.GONE, system.findViewById(R.id.tv_bar_right).getVisibility());
    }

    @Test
    public void newsPushSettingsComeUpOnceCancelSendsNothingAndTheBarReopensThemOrAsksToLogIn() throws Exception {
        NewsActivity first = open(NewsActivity.class, new Intent());
        // The first visit raises the "news_push" settings dialog; cancelling it must not send any
        // PUT.
        Views.tap(dialog(first, "news_push").getView().findViewById(R.id.btn_warning_cancel));
        // A second visit no longer raises it on its own, which the null fragment lookup below
        // confirms once the news list has loaded.
        NewsActivity again = open(NewsActivity.class, new Intent());
        Wait.until(() -> Views.shows(root(again), "新能源车检修规范发布"));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("news_push"));
        assertTrue(server.requests("\"PUT\"").isEmpty());
        // The bar's right button brings the settings dialog back on demand.
        Views.tap(again.findViewById(R.id.tv_bar_right));
        dialog(again, "news_push");

        // Without a token the same button starts LoginActivity instead of showing the settings.
        app.setToken("");
        NewsActivity loggedOut = open(NewsActivity.class, new Intent());
        Views.tap(loggedOut.findViewById(R.id.tv_bar_right));
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSharedLinkKeepsItsQueryAndGetsTheUserAndTheDevice() throws Exception {
        // The device id set here must come back as device_union_id in the recorded share.
        app.getLocalAppInfo().imei = "dev18";
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActionUtils.requestSharedTarget(SHARE_MEDIA.WEIXIN, page, "http://www.host.example/s/71?from=app", "规范", "新规", "http://www.host.example/i.png");
        idle(0);
        String shared = NewsMessagesMediaTest.shares();
        // The "&" right after from=app shows that the extra parameters are appended after the
        // existing query, not that the query was replaced.
        assertTrue(shared, shared.contains("url=http://www.host.example/s/71?from=app&")
                && shared.contains("uid=18") && shared.contains("device_union_id=dev18"));
        assertTrue(ShadowToast.showedToast("微信 分享成功啦"));
    }

    @Test
    public void aTakeLastsFiveToFifteenSecondsAPressTooSoonIsIgnoredAndARetakeDropsTheClip() throws Exception {
        // Prepares the camera and hands the recorder its surface before any press, since recording
        // needs both.
        NewsMediaTest.camera();
        VideoRecordActivity recorder = open(VideoRecordActivity.class, new Intent());
        NewsMediaTest.surfaceCreated((SurfaceView) recorder.findViewById(R.id.surfaceview));
        View start = recorder.findViewById(R.id.iv_start);
        View complete = recorder.findViewById(R.id.iv_complete);

        // idle(4000) moves the looper clock 4 s while the button is held, one second short of the
        // 5 s minimum, so the clip is refused and complete stays hidden.
        press(start, MotionEvent.ACTION_DOWN);
        idle(4000);
        press(start, MotionEvent.ACTION_UP);
        assertTrue(ShadowToast.showedToast("视频长度不能小于5秒哦"));
        assertEquals(View.INVISIBLE, complete.getVisibility());

        // A new press right after a release is refused with a toast; the matching release just
        // ends that press.
        press(start, MotionEvent.ACTION_DOWN);
        assertTrue(ShadowToast.showedToast("操作不要过快哦"));
        press(start, MotionEvent.ACTION_UP);

        Thread.sleep(1100); // the guard against quick presses reads the wall clock
        press(start, MotionEvent.ACTION_DOWN);
        // Holding for 20 s stops at the 15 s cap: the seek bar reads 15 and complete becomes
        // visible.
        idle(20000);
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(15, ((SeekBar) recorder.findViewById(R.id.seekbar)).getProgress());
        press(start, MotionEvent.ACTION_UP);

        // The recorder lives in a private field, so it is read by reflection to learn the path the
        // clip was given.
        MediaRecorder media = ReflectionHelpers.getField(recorder, "mRecorder");
        File clip = new File(shadowOf(media).getOutputPath());
        assertTrue(clip.createNewFile()); // what the camera wrote
        // Deleting the take removes the clip file and puts the screen back to its starting state
        // with the start button and the hold hint.
        Views.tap(recorder.findViewById(R.id.iv_delete));
        assertFalse(clip.exists());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("长按不放开始录制", ((TextView) recorder.findViewById(R.id.tv_msg)).getText().toString());
    }
}
