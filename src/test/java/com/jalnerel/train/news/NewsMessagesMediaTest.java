/*
 * Walks the news, message inbox, push, fault code, web page sharing and media screens under
 * Robolectric against a stub server, each test starting from the screen a user would open. Before
 * each test, logIn clears the app's double-tap guard and puts a phone number, user id and token
 * into the application and its shared preferences, so the screens act as for a signed-in user
 * without the login screen. The helpers open each screen from the intent the screen before it
 * started, passing over starts of other classes, and push() fakes an incoming push broadcast and
 * returns the notification that follows it. Results are read from views, the local message store,
 * the stub server's recorded requests and a shares.log file in the app's files.
 */
package com.jalnerel.train.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.jalnerel.train.R;
import com.jalnerel.train.WBShareActivity;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.CommonWebViewActivity;
import com.jalnerel.train.ui.activity.ErrorCodeActivity;
import com.jalnerel.train.ui.activity.ErrorCodeDetailsActivity;
import com.jalnerel.train.ui.activity.ForumTopicDetailsActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MessageActivity;
import com.jalnerel.train.ui.activity.MyWalletActivity;
import com.jalnerel.train.ui.activity.NewsActivity;
import com.jalnerel.train.ui.activity.PlayVideoActivity;
import com.jalnerel.train.ui.activity.PreviewImageViewActivity;
import com.jalnerel.train.ui.activity.TextInputActivity;
import com.jalnerel.train.ui.view.CustomView.CustomPushSet;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DataSharedPerferences;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

/** News, the message inbox and push, fault codes, web pages and sharing, media: each job from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewsMessagesMediaTest {

    /**
     * The signed-in phone; the message store is queried by this number, so synced and pushed
     * messages are looked up under it.
     */
    static final String PHONE = "13800000018";

    /**
     * The same news resource folder as the media test, served by one stub server for the whole
     * class.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/news");

    @Before
    public void logIn() throws Exception {
        // Reflection reaches the private static last-tap time of CommonUtils; setLong takes a null
        // target because the field is static.
        Field lastClick = CommonUtils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -100000); // the guard against double taps reads the clock, which starts near 0
        MyApplication app = MyApplication.getApplication();
        // The preferences are initialized before setString writes the phone into them.
        DataSharedPerferences.InitDataShared(app);
        DataSharedPerferences.setString("user_phone", PHONE);
        app.setPhoneNoID(PHONE);
        app.setUserId("18");
        app.setToken("tok-a18");
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen shows a dialog when it starts; its positive button is tapped to get past
        // it to the tabs.
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        return main;
    }

    static Intent next(Activity from) throws Exception {
        // Waits until some start is queued, then takes it off the queue; getNextStartedActivity
        // consumes it, so the next call gets the start after it.
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next started screen of that class, past the home tab's own (permissions, location). */
    static Intent next(Activity from, Class<?> clazz) throws Exception {
        Wait.until(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            // Starts of other classes, or without a component, at the head of the queue are
            // consumed and dropped; the loop stops at the first match or at an empty queue, and an
            // empty queue returns false so the wait goes on.
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(clazz.getName()))) {
                shadowOf(from).getNextStartedActivity();
                i = shadowOf(from).peekNextStartedActivity();
            }
            return i != null;
        });
        // The match was only peeked at, so it is still at the head and this call takes exactly it.
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> clazz, Intent intent) {
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The message tab, then one of its inboxes (系统消息 or 订单消息). */
    static MessageActivity openInbox(MainActivity main, int inboxId) throws Exception {
        // The message tab is the third child of the tab strip's first child.
        Views.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTabLayout)).getChildAt(0)).getChildAt(2));
        // One second of looper time lets the work posted by the tab change run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((ViewPager) main.findViewById(R.id.mainViewPager)).computeScroll(); // the phone draws the next frames: the page slides in
        Views.tap(main.findViewById(inboxId));
        return open(MessageActivity.class, next(main, MessageActivity.class));
    }

    /** A push arrives with that custom content's data; its notification is returned. */
    static android.app.Notification push(String data) {
        Context app = RuntimeEnvironment.getApplication();
        // custom_content wraps the given JSON under data: push("{\"message_id\":601}") sends
        // {"data":{"message_id":601}}.
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra("title", "t").putExtra("content", "有新消息").putExtra("custom_content", "{\"data\":" + data + "}"));
        // Idling the main looper delivers the broadcast and runs what it posts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Reads the notification under id 3010 from the shadow manager; if none was posted this is
        // null and callers fail on contentIntent.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3010);
    }

    static DialogFragment dialog(android.support.v4.app.FragmentActivity a, String tag) throws Exception {
        // The dialog fragment may be added later, so this waits until the fragment manager finds
        // it by its tag.
        Wait.until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String shares() throws Exception {
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shares.log");
        // A missing log reads as an empty string, so contains checks on it fail rather than throw.
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void newsByCategoryPushSettingsAndAComment() throws Exception {
        MainActivity main = startMain();
        Views.tap(main.findViewById(R.id.rb_news));
        Intent toNews = next(main, NewsActivity.class);
        NewsActivity news = open(NewsActivity.class, toNews);
        // Both an article title and a category name must show, so the article list and the
        // category row have both loaded.
        Wait.until(() -> Views.shows(root(news), "新能源车检修规范发布") && Views.shows(root(news), "政策法规"));

        // first visit with a session: the push settings come up; unsubscribe the first, confirm
        DialogFragment push = dialog(news, "news_push");
        CustomPushSet set = findPushSet(push.getView());
        // Tapping the first child of the push setting view clears the first category's selection.
        Views.tap(set.getChildAt(0));
        Views.tap(push.getView().findViewById(R.id.btn_warning_commit));
        // Each recorded request is JSON text; the first PUT to the API host is the saved push
        // setting, and stripping backslashes lets its escaped body match the plain pattern below.
        Wait.until(() -> !server.requests("\"PUT\",\"scheme\":\"https\",\"host\":\"www.train-api.example\"").isEmpty());
        String put = server.requests("\"PUT\",\"scheme\":\"https\",\"host\":\"www.train-api.example\"").get(0).replace("\\", "");
        // Category 1 must go out with selected 0, the one unsubscribed above.
        assertTrue(put, put.contains("\"id\":1,\"name\":\"行业动态\",\"selected\":0"));

        RecyclerView types = (RecyclerView) news.findViewById(R.id.id_recyclerview_horizontal);
        // Tapping the second category's title must request that category's list with
        // category_id=2.
        Views.tap(types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title));
        Wait.until(() -> !server.requests("category_id=2").isEmpty());

        RecyclerView list = (RecyclerView) news.findViewById(R.id.rv_news);
        Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        Views.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent toArticle = next(news);
        // The article opens in the web screen with type 2000, the same type the sharing test opens
        // it with.
        assertEquals(2000, toArticle.getIntExtra(CommonWebViewActivity.TYPE_KEY, 0));
        CommonWebViewActivity article = open(CommonWebViewActivity.class, toArticle);
        WebView web = (WebView) article.findViewById(R.id.mWebView);
        Wait.until(() -> "http://www.host.example/news/71.html".equals(shadowOf(web).getLastLoadedUrl()));

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); // past the double-tap guard
        Views.tap(article.findViewById(R.id.tv_comment));
        // The comment button starts TextInputActivity for a result; receiveResult hands the text
        // back as if that screen had finished with RESULT_OK.
        Intent toInput = shadowOf(article).getNextStartedActivityForResult().intent;
        assertEquals(TextInputActivity.class.getName(), toInput.getComponent().getClassName());
        shadowOf(article).receiveResult(toInput, Activity.RESULT_OK, new Intent().putExtra("content", "写得好"));
        Wait.until(() -> !server.requests("news/comment").isEmpty());
        String comment = server.requests("news/comment").get(0);
        // The comment request must carry both the article id 71 and the typed text.
        assertTrue(comment, comment.contains("71") && comment.contains("写得好"));
    }

    /**
     * Depth-first search for the first CustomPushSet at or under v; null when there is none, and
     * the caller then fails on it.
     */
    private static CustomPushSet findPushSet(View v) {
        if (v instanceof CustomPushSet) {
            return (CustomPushSet) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                CustomPushSet s = findPushSet(g.getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    @Test
    public void missedMessagesSyncToTheInboxWhichOpensAndClears() throws Exception {
        MainActivity main = startMain();
        // The store must hold two messages for PHONE, synced from the server, before the inbox is
        // opened.
        Wait.until(() -> MsgBeanManager.getInstance(main).getHisMsgList(0, 10, PHONE).size() == 2);
        MessageActivity inbox = openInbox(main, R.id.sysMsgLayout);
        // The system inbox opens with type 100 and lists only the news message, not the wallet
        // one.
        assertEquals(100, inbox.getIntent().getIntExtra(MessageActivity.TYPE_KEY, 0));
        assertTrue(Views.shows(root(inbox), "新能源车检修规范发布"));
        assertFalse(Views.shows(root(inbox), "服务费已到账"));

        RecyclerView rows = (RecyclerView) inbox.findViewById(R.id.rv_sys_msg);
        // Tapping the first message's content must start a screen for news post 71.
        Views.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_msg_content));
        Intent toNews = next(inbox);
        assertEquals(71, toNews.getIntExtra("post_id", 0));

        // The bar's right action asks to delete through a dialog; confirming it leaves one message
        // in the store and shows the empty view.
        Views.tap(inbox.findViewById(R.id.tv_bar_right));
        Views.tap(dialog(inbox, "delete_msg").getView().findViewById(R.id.btn_warning_commit));
        assertEquals(1, MsgBeanManager.getInstance(main).getHisMsgList(0, 10, PHONE).size());
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.rl_no_content).getVisibility());
        // Idling lets the list's posted refresh run, after which the deleted row is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Views.shows(rows, "新能源车检修规范发布"));
    }

    @Test
    public void pushesAreSavedShownInTheOpenInboxAndOpenTheirScreens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The order inbox, type 200, stays open while the pushes arrive.
        MessageActivity orders = open(MessageActivity.class, new Intent().putExtra(MessageActivity.TYPE_KEY, 200));
        // Each row pairs a push body with the simple class name its notification must open: type 1
        // a forum comment, type 2 with sub_type 1 the order details, with sub_type 3 the wallet,
        // type 4 the news page.
        String[][] pushes = {
                {"{\"message_id\":601,\"type\":1,\"posts_id\":5,\"comments_id\":8}", "ForumAllCommentActivity"},
                {"{\"message_id\":602,\"type\":2,\"sub_type\":1,\"my_role\":1,\"demand_id\":3}", "OrdersDetailsActivity"},
                {"{\"message_id\":603,\"type\":2,\"sub_type\":3,\"detail\":\"钱包入账\"}", MyWalletActivity.class.getSimpleName()},
                {"{\"message_id\":604,\"type\":4,\"news_id\":71}", "CommonWebViewActivity"}};
        for (String[] push : pushes) {
            // The saved intent is the one wrapped by the notification's PendingIntent; endsWith
            // compares class names without their package.
            Intent target = shadowOf(push(push[0]).contentIntent).getSavedIntent();
            assertTrue(push[1], target.getComponent().getClassName().endsWith(push[1]));
        }
        java.util.Set<Integer> saved = new java.util.HashSet<>();
        for (com.jalnerel.train.model.message.PushMsgData m : MsgBeanManager.getInstance(app).getHisMsgList(0, 20, PHONE)) {
            saved.add(m.message_id);
        }
        // All four pushes must be saved for PHONE, found among the first 20 messages whatever
        // their order.
        assertTrue(saved.toString(), saved.containsAll(Arrays.asList(601, 602, 603, 604)));
        // The wallet push's detail text must appear in the order inbox that was already open.
        Wait.until(() -> Views.shows(root(orders), "钱包入账"));
    }

    @Test
    public void anEveningMessageShowsItsTimeOnA24HourClock() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the phone's zone: message 501 is of 12-15 15:53
        try {
            MainActivity main = startMain();
            Wait.until(() -> MsgBeanManager.getInstance(main).getHisMsgList(0, 10, PHONE).stream().anyMatch(m -> m.message_id == 501));
            RecyclerView rows = (RecyclerView) openInbox(main, R.id.sysMsgLayout).findViewById(R.id.rv_sys_msg);
            View row = rows.getChildAt(0);
            // Rows before the one showing the news title are passed over; the time is then read
            // from that row.
            for (int i = 1; !Views.shows(row, "新能源车检修规范发布"); i++) {
                row = rows.getChildAt(i);
            }
            // The date and time are separated by two spaces, and the time is 15:53 rather than an
            // afternoon 3:53.
            assertEquals("12.15  15:53", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        } finally {
            // The default zone is put back even when an assertion fails, so later tests run in the
            // zone they started with.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anOrderPushArrivingInTheSystemInboxIsListedOnlyInTheOrderInbox() throws Exception {
        MainActivity main = startMain();
        MessageActivity system = openInbox(main, R.id.sysMsgLayout);
        Wait.until(() -> Views.shows(root(system), "新能源车检修规范发布"));
        // An order push (type 2, sub_type 1) arriving while the system inbox is open must not be
        // listed there.
        push("{\"message_id\":612,\"type\":2,\"sub_type\":1,\"my_role\":1,\"demand_id\":3,\"detail\":\"您的订单已接单\"}");
        assertFalse(Views.shows(root(system), "您的订单已接单"));
        Views.tap(system.findViewById(R.id.iv_bar_back));
        // After going back, the order inbox lists the same push.
        MessageActivity orders = openInbox(main, R.id.orderMsgLayout);
        assertTrue(Views.shows(root(orders), "您的订单已接单"));
    }

    @Test
    public void aForumPushOpensItsTopicWithTitleAndBody() throws Exception {
        // A forum push with posts_id 11 opens the topic screen, whose title and body come from the
        // stub server.
        Intent opened = shadowOf(push("{\"message_id\":613,\"type\":1,\"posts_id\":11}").contentIntent).getSavedIntent();
        ForumTopicDetailsActivity topic = open(ForumTopicDetailsActivity.class, opened);
        Wait.until(() -> Views.shows(root(topic), "Engine knocks") && Views.shows(root(topic), "Cold start noise"));
    }

    @Test
    public void faultCodesByIndexAndOneCodeShown() throws Exception {
        MainActivity main = startMain();
        Views.tap(main.findViewById(R.id.rb_fault_code));
        ErrorCodeActivity codes = open(ErrorCodeActivity.class, next(main, ErrorCodeActivity.class));
        // The list's adapter is set only once the codes have loaded, so its presence is what the
        // test waits for.
        Wait.until(() -> ((ExpandableListView) codes.findViewById(R.id.el_error_code)).getExpandableListAdapter() != null);
        ExpandableListView list = (ExpandableListView) codes.findViewById(R.id.el_error_code);
        // Two index groups are loaded; choosing the letter P shows it as the current letter and
        // must select the second group, index 1.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        codes.onTouchingLetterChanged("P");
        assertEquals("P", ((android.widget.TextView) codes.findViewById(R.id.tv_letter)).getText().toString());
        // getSelectedPosition is a packed position, or negative when nothing is selected; the
        // group index is unpacked from it, and -1 stands for no selection so the assertion fails
        // plainly.
        assertEquals(1, list.getSelectedPosition() >= 0 ? ExpandableListView.getPackedPositionGroup(list.getSelectedPosition()) : -1);

        // The parent of the text showing P is the group's row, and performItemClick on that row
        // expands the group.
        View group = (View) Views.find(list, "P").getParent();
        list.performItemClick(group, list.getPositionForView(group), 0); // a tap on the group's row opens it
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View code = Views.find(list, "P0300");
        // Climbs from the P0300 text to its nearest ancestor with a click listener and taps that.
        while (!code.hasOnClickListeners()) {
            code = (View) code.getParent();
        }
        Views.tap(code);
        Intent toDetail = next(codes);
        // The code's detail screen is started with id 7.
        assertEquals(7, toDetail.getIntExtra(ErrorCodeDetailsActivity.ID_KEY, 0));
        ErrorCodeDetailsActivity detail = open(ErrorCodeDetailsActivity.class, toDetail);
        Wait.until(() -> Views.shows(root(detail), "随机失火"));
        assertTrue(Views.shows(root(detail), "P0300"));
    }

    @Test
    public void webPageBridgeSharesForTheNewbieTaskAndTellsTheHomeTab() throws Exception {
        MainActivity main = startMain();
        // Counts the home tab's loads before sharing, so a later extra load shows the tab was told
        // to refresh.
        Wait.until(() -> !server.requests("\"path\":\"/v2/app/home\"").isEmpty());
        int homeLoads = server.requests("\"path\":\"/v2/app/home\"").size();
        CommonWebViewActivity page = open(CommonWebViewActivity.class, new Intent()
                .putExtra(CommonWebViewActivity.TYPE_KEY, 0).putExtra(CommonWebViewActivity.IS_SHARE_KEY, 1)
                .putExtra(CommonWebViewActivity.SHOW_URL_KEY, "http://www.host.example/task.html"));
        // The page's JavaScript interface is registered as echi; its share link and title setters
        // are invoked by reflection, as the page's script would call them.
        Object echi = shadowOf((WebView) page.findViewById(R.id.mWebView)).getJavascriptInterface("echi");
        for (String[] call : new String[][]{{"sharelink", "http://www.host.example/t"}, {"sharetitle", "新手任务"}}) {
            Method m = echi.getClass().getDeclaredMethod(call[0], String.class);
            m.setAccessible(true);
            m.invoke(echi, call[1]);
        }
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); // past the double-tap guard
        Views.tap(page.findViewById(R.id.shareBtTV));
        Wait.until(() -> !server.requests("task/receive").isEmpty());
        Wait.until(() -> server.requests("\"path\":\"/v2/app/home\"").size() > homeLoads);
        // The task request must carry id=1, and the share log must name the platform, the title,
        // the user id 18 and a device_union_id field.
        assertTrue(server.requests("task/receive").get(0).contains("id=1"));
        String shared = shares();
        assertTrue(shared, shared.contains("platform=WEIXIN_CIRCLE") && shared.contains("title=新手任务")
                && shared.contains("uid=18") && shared.contains("device_union_id="));
    }

    @Test
    public void articleSharedToWeiboFromItsMoreMenu() throws Exception {
        CommonWebViewActivity article = open(CommonWebViewActivity.class, new Intent()
                .putExtra(CommonWebViewActivity.TYPE_KEY, 2000).putExtra(CommonWebViewActivity.POST_ID_KEY, 71));
        // The share panel is opened only once the article detail has been requested and its reply
        // run.
        Wait.until(() -> !server.requests("news/detail").isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); // past the double-tap guard
        Views.tap(article.findViewById(R.id.iv_bar_right));
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup content is measured 480 px wide and at most 800 px high and laid out, which
        // gives its views sizes before the tap.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        View share = findText(content, "分享");
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); // past the double-tap guard
        // The tap goes to the row around the share label rather than the label itself.
        Views.tap(((View) share.getParent()));
        android.app.AlertDialog panel = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The fifth item of the share panel's list is picked; the test expects it to lead to the
        // platform the next line waits for in the log.
        panel.getListView().performItemClick(null, 4, 4);
        Wait.until(() -> shares().contains("platform=SINA"));
        assertTrue(shares().contains("url=http://www.host.example/s/71?"));
        // The share callback screen, opened on its own, must finish itself straight away.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; null when none
     * does.
     */
    private static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void imagesPreviewedAndAVideoWithoutAddressRefused() throws Exception {
        PreviewImageViewActivity preview = open(PreviewImageViewActivity.class, new Intent()
                .putStringArrayListExtra(PreviewImageViewActivity.LIST_KEY, new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")))
                .putExtra(PreviewImageViewActivity.PATH_KEY, "b.jpg"));
        // Three pictures with b.jpg as the start show as 2/3; moving the pager to index 2 shows
        // 3/3.
        assertTrue(Views.shows(root(preview), "2/3"));
        ((ViewPager) preview.findViewById(R.id.vp_image)).setCurrentItem(2);
        assertTrue(Views.shows(root(preview), "3/3"));

        // With no url extra the player screen shows a failure toast and finishes.
        PlayVideoActivity noVideo = open(PlayVideoActivity.class, new Intent());
        assertTrue(ShadowToast.showedToast("播放失败"));
        assertTrue(noVideo.isFinishing());
    }
}
