/*
 * Robolectric tests of the message tab, chatting, chat settings, avatar taps and chat
 * notifications, run against a stub server and IM kits held in the same process. loggedIn sets the
 * app's session fields and then starts its IM; peer logs a second IM user in, so that send can
 * deliver messages to or from the app's user im901. until advances the main looper on each poll,
 * and find and withText return the first shown view that matches in a depth-first search. next and
 * nextFromApp take the next launched intent and assert its class. dialog and chooseInDialog locate
 * a WarningDialog inside nested fragments and tap one of its rows.
 */
package com.jalnerel.train.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.jalnerel.train.R;
import com.jalnerel.train.account.AccountTest;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.advice.IMChattingPageUIAdvice;
import com.jalnerel.train.im.helper.IMInitHelper;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.im.ui.PreviewImageActivity;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.CompanyDetailsActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.PersonalHomepageActivity;
import com.jalnerel.train.ui.activity.RecruitTalentDetailsActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.RecruitChatSetActivity;
import com.jalnerel.train.ui.activity.RecruitJobDetailsActivity;
import com.jalnerel.train.ui.activity.SettingsActivity;
import com.jalnerel.train.ui.activity.WorkStateActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.CommonUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The message tab's conversations, chatting, chat settings, avatars and chat notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/chat");

    @Before
    public void setUp() throws Exception {
        // Zeroes CommonUtils' static last-click time, so a tap made in an earlier test cannot
        // carry into this one.
        Field lastClick = CommonUtils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // These statics keep whatever earlier tests set, for instance the avatar test that assigns
        // IM_OPEN_TYPE 1, 3 and 2, so each test starts from 0 and null.
        IMChattingPageUIAdvice.IM_OPEN_TYPE = 0;
        IMChattingPageUIAdvice.positionBean = null;
    }

    /**
     * Before each evaluation, gives the main looper 100ms of time, so posted and short-delayed
     * main-thread work advances while Wait.until polls.
     */
    static void until(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** The app's session of user 901 (IM account im901), as a login leaves it. */
    static MyApplication loggedIn() {
        MyApplication app = MyApplication.getApplication();
        // All four session fields are set before initBaichuanIM runs at the end.
        app.setToken("tok-a19");
        app.setUserId("901");
        app.setmIMUserId("im901");
        app.setmIMUserPwd("pw901");
        // what the next start of the app does with a kept session
        IMInitHelper.initBaichuanIM(app);
        return app;
    }

    /** Another IM user, logged in on this device's IM stand-in. */
    static YWIMKit peer(String userId) {
        YWIMKit kit = YWAPI.getIMKitInstance(userId, null);
        // Logs in with password "x" and no callback, so the result of the login is not awaited
        // here.
        kit.getIMCore().getLoginService().login(YWLoginParam.createLoginParam(userId, "x"), null);
        return kit;
    }

    /**
     * A message that a peer kit sends to "im901" arrives in the app's conversation with that peer;
     * for example, the test that sends from peer("hr7") later finds the text in the chat with hr7.
     */
    static void send(YWIMKit from, String to, YWMessage message) {
        from.getConversationService().getP2PConversation(to, null).getMessageSender().sendMessage(message, 120, null);
    }

    /**
     * The app's conversation with hr7, used to check its pin flag and its last message.
     */
    static YWConversation withHr() {
        return IMUtils.getIMKit().getConversationService().getP2PConversation("hr7", null);
    }

    /**
     * Pre-order, depth-first search. A match that is not shown is skipped, and since isShown also
     * checks ancestors, a hidden subtree yields nothing; that is why find(tab, ListView.class)
     * returns null when the list is hidden.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly, not a substring, and only on a shown view.
     */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the activity has launched something, then asserts the component's class and
     * returns the intent so callers can read its extras.
     */
    static Intent next(Activity activity, Class<?> expected) throws Exception {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Used for launches recorded on the application rather than on an activity, as with the map
     * screen opened from the chat's 位置 button.
     */
    static Intent nextFromApp(Class<?> expected) throws Exception {
        MyApplication app = MyApplication.getApplication();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Searches three levels deep: the activity's fragments, their child fragments, and those
     * fragments' children. At each second-level fragment, its own children are checked before the
     * fragment itself, and the first added WarningDialog wins; if none is found, the result is
     * null.
     */
    static WarningDialog dialog(FragmentActivity activity) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                for (Fragment inner : fragment.getChildFragmentManager().getFragments()) {
                    if (inner instanceof WarningDialog && inner.isAdded()) {
                        return (WarningDialog) inner;
                    }
                }
                if (fragment instanceof WarningDialog && fragment.isAdded()) {
                    return (WarningDialog) fragment;
                }
            }
        }
        return null;
    }

    /**
     * Each poll reads dialog(main) again, so a dialog replaced while waiting is still picked up.
     * The loop then climbs from the label to the nearest ancestor with a click listener, because
     * the row, not its text, takes the tap.
     */
    static void chooseInDialog(MainActivity main, String text) throws Exception {
        until(() -> dialog(main) != null && dialog(main).getView() != null
                && withText(dialog(main).getView(), text) != null);
        View row = withText(dialog(main).getView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Views.tap(row);
    }

    /** Opens the job screen of job 5 and taps 与Ta沟通: the chat with its HR, hr7. */
    static ChattingActivity chatFromTheJobScreen() throws Exception {
        RecruitJobDetailsActivity job = open(RecruitJobDetailsActivity.class,
                new Intent(MyApplication.getApplication(), RecruitJobDetailsActivity.class).putExtra("id", 5));
        // Waits for the job title to be drawn, so the details have loaded before 与Ta沟通 is tapped.
        until(() -> Views.shows(job.getWindow().getDecorView(), "Spray painter"));
        Views.tap(job.findViewById(R.id.rl_communicate));
        Intent chat = next(job, ChattingActivity.class);
        assertEquals("hr7", chat.getStringExtra(ChattingActivity.EXTRA_TARGET_USER_ID));
        return open(ChattingActivity.class, chat);
    }

    @Test
    public void theMessageTabListsMyChatsWithRealNameAndSourceAndOpensPinsAndDeletesThem() throws Exception {
        loggedIn();
        // The app's own kit sends to hr7, which creates the conversation with hr7 before the
        // message tab is built.
        send(IMUtils.getIMKit(), "hr7", YWMessageChannel.createTextMessage("When can I start?"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Tab index 2 is the message tab; the fragment at the same index holds its view.
        AccountTest.selectTab(main, R.id.mainTabLayout, 2);
        View tab = main.getSupportFragmentManager().getFragments().get(2).getView();

        until(() -> Views.shows(tab, "Wang Fang") && Views.shows(tab, "求职招聘"));
        assertTrue(Views.shows(tab, "When can I start?"));
        // The first config/get request names the pair key "hr7-im901", built from the peer's id
        // and the app user's IM id.
        assertTrue(server.requests("config/get").get(0).contains("hr7-im901"));
        ListView list = find(tab, ListView.class);
        shadowOf(main).clearNextStartedActivities();
        // Row 0 is the only conversation, the one with hr7.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("hr7", next(main, ChattingActivity.class).getStringExtra(ChattingActivity.EXTRA_TARGET_USER_ID));

        // The long-click listener is called directly, which opens the menu of conversation
        // actions.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        chooseInDialog(main, "置顶会话");
        // Pinning shows up as the conversation's top flag in the IM kit.
        until(() -> withHr().isTop());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        chooseInDialog(main, "删除会话");
        // After the delete, the kit's list is empty and the tab shows its empty-state text.
        until(() -> IMUtils.getIMKit().getConversationService().getConversationList().isEmpty());
        until(() -> Views.shows(tab, "还没有会话哦"));
    }

    @Test
    public void afterLoggingOutTheMessageTabShowsItsLoginEntryInsteadOfTheChats() throws Exception {
        loggedIn();
        send(IMUtils.getIMKit(), "hr7", YWMessageChannel.createTextMessage("When can I start?"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AccountTest.selectTab(main, R.id.mainTabLayout, 2);
        View tab = main.getSupportFragmentManager().getFragments().get(2).getView();
        until(() -> Views.shows(tab, "When can I start?"));

        // MainActivity is paused and stopped while Settings is in front, as it would be if another
        // screen opened over it.
        controller.pause().stop();
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        Views.tap(settings.findViewById(R.id.tv_quit));
        // The quit confirmation is a fragment; the test waits until it exists and has a view
        // before tapping commit.
        until(() -> !settings.getSupportFragmentManager().getFragments().isEmpty()
                && settings.getSupportFragmentManager().getFragments().get(0).getView() != null);
        WarningDialog quit = (WarningDialog) settings.getSupportFragmentManager().getFragments().get(0);
        Views.tap(quit.getView().findViewById(R.id.btn_warning_commit));
        until(settings::isFinishing);
        // Bringing MainActivity back makes the message tab re-check the logged-out session.
        controller.restart().resume();

        until(() -> tab.findViewById(R.id.loginTV).isShown());
        // Logged out, the tab shows neither the old chat nor the empty-conversation text.
        assertFalse(Views.shows(tab, "When can I start?"));
        assertFalse(Views.shows(tab, "还没有会话哦"));
    }

    @Test
    public void chatFromTheJobScreenSendsThePositionCardThenTextAndAPlace() throws Exception {
        loggedIn();
        ChattingActivity chat = chatFromTheJobScreen();
        View screen = chat.getWindow().getDecorView();
        // the title: HR's real name; the card of the job sent first; the source label kept
        until(() -> Views.shows(screen, "Wang Fang") && Views.shows(screen, "Spray painter"));
        assertTrue(Views.shows(screen, "Acme Paint"));
        // At least two config/set requests are made, together carrying the source label and the
        // key "hr7-im901-job".
        until(() -> server.requests("config/set").size() >= 2);
        assertTrue(server.requests("config/set").toString().contains("求职招聘"));
        assertTrue(server.requests("config/set").toString().contains("hr7-im901-job"));

        find(screen, EditText.class).setText("Is the job still open?");
        // The 发送 label is tapped directly, since withText returns the text view itself.
        Views.tap(withText(screen, "发送"));
        until(() -> Views.shows(screen, "Is the job still open?"));

        // Coordinates read through the amap.stub.* system properties, which fix the place the map
        // screen resolves.
        System.setProperty("amap.stub.lat", "39.908823");
        System.setProperty("amap.stub.lng", "116.397470");
        Views.tap(withText(screen, "位置"));
        Intent map = nextFromApp(SiteMapActivity.class);
        SiteMapActivity site = open(SiteMapActivity.class, map);
        TextView place = (TextView) site.findViewById(R.id.addressLabelTV);
        // The address label has to be shown and must contain 天安门 before the place can be sent.
        until(() -> place.isShown() && place.getText().toString().contains("天安门"));
        // The right-hand bar button sends the chosen place back into the chat, which then shows
        // the label's address text.
        Views.tap(site.findViewById(R.id.tv_bar_right));
        until(() -> Views.shows(screen, place.getText().toString()));
        assertEquals(8, withHr().getMessages().get(withHr().getMessages().size() - 1).getSubType());
    }

    @Test
    public void aReceivedImageOpensInThePreview() throws Exception {
        loggedIn();
        // Granted before the tap, so that no permission request stands between the tap and the
        // preview.
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        YWCustomMessageBody image = new YWCustomMessageBody();
        // The custom body's JSON content marks the message type and the image url.
        image.setContent("{\"messageType\":\"PrivateImage\",\"url\":\"http://img.example/a.png\"}");
        image.setSummary("阅后即焚");
        send(peer("hr7"), "im901", YWMessageChannel.createCustomMessage(image));
        ChattingActivity chat = open(ChattingActivity.class, IMUtils.getIMKit().getChattingActivityIntent("hr7", null));
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        until(() -> list.getChildCount() > 0);
        // The last row holds the newest message, the image just received from hr7.
        View row = list.getChildAt(list.getChildCount() - 1);
        // The image is the first child of the row's first shown FrameLayout.
        Views.tap(((ViewGroup) find(row, android.widget.FrameLayout.class)).getChildAt(0));
        PreviewImageActivity preview = open(PreviewImageActivity.class, next(chat, PreviewImageActivity.class));
        // The preview is still open right after setup, rather than closing itself at once.
        assertFalse(preview.isFinishing());
    }

    @Test
    public void chatSettingsPinTheChatAndReportThePerson() throws Exception {
        loggedIn();
        send(IMUtils.getIMKit(), "hr7", YWMessageChannel.createTextMessage("Hello"));
        ChattingActivity chat = open(ChattingActivity.class, IMUtils.getIMKit().getChattingActivityIntent("hr7", null));
        Views.tap(chat.findViewById(R.id.iv_bar_right));
        Intent settings = next(chat, RecruitChatSetActivity.class);
        RecruitChatSetActivity set = open(RecruitChatSetActivity.class, settings);

        ((SwitchCompat) set.findViewById(R.id.sc_top)).setChecked(true);
        until(() -> withHr().isTop());
        Views.tap(set.findViewById(R.id.rl_report));
        WorkStateActivity report = open(WorkStateActivity.class, next(set, WorkStateActivity.class));
        until(() -> withText(report.getWindow().getDecorView(), "Fraud") != null);
        View row = withText(report.getWindow().getDecorView(), "Fraud");
        // Climbs from the "Fraud" label to the clickable row that holds it.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Views.tap(row);
        // Choosing a reason shows the success toast, closes the screen and sends a report request.
        assertTrue(ShadowToast.showedToast("举报成功"));
        assertTrue(report.isFinishing());
        assertFalse(server.requests("v2/app/report/list").isEmpty());
    }

    @Test
    public void tappingTheHrAvatarInAJobChatOpensTheCompany() throws Exception {
        loggedIn();
        // The message arrives from hr7 before the chat opens, so the list contains a row sent by
        // the HR.
        send(peer("hr7"), "im901", YWMessageChannel.createTextMessage("Come on Monday"));
        ChattingActivity chat = chatFromTheJobScreen();
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        until(() -> withText(list, "Come on Monday") != null);
        View row = withText(list, "Come on Monday");
        // Climbs to the list row itself, the direct child of the ListView, so the search below
        // stays within that message.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // The first shown ImageView in the row is taken as the sender's avatar.
        ImageView head = find(row, ImageView.class);
        Views.tap(head);
        Intent company = next(chat, CompanyDetailsActivity.class);
        assertEquals("hr7", company.getStringExtra("ali_id"));
        // The company screen gets hr7's IM id and a flag marking that it was opened from a chat.
        assertTrue(company.getBooleanExtra("is_chat_scan_key", false));
    }

    @Test
    public void aMessageFromHrNotifiesWithItsTextAndOpensTheChat() throws Exception {
        MyApplication app = loggedIn();
        send(peer("hr7"), "im901", YWMessageChannel.createTextMessage("Are you free tomorrow?"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message from a peer, with no chat screen open, produces a notification.
        until(() -> shadowOf(manager).getAllNotifications().size() > 0);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title is the app's name and the text is the message itself.
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("Are you free tomorrow?", shadowOf(notification).getContentText().toString());
        assertEquals(R.drawable.ic_app_logo_x28, notification.getSmallIcon().getResId());
        // The saved intent behind the notification opens the chat with hr7.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChattingActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("hr7", target.getStringExtra(ChattingActivity.EXTRA_TARGET_USER_ID));
        assertNotNull(shadowOf(notification.contentIntent));
    }
    @Test
    public void theForumUserAndServiceHomepageButtonsOpenTheChatWithTheirUser() throws Exception {
        loggedIn();
        ForumTopicUserInfoActivity forum = open(ForumTopicUserInfoActivity.class,
                new Intent(MyApplication.getApplication(), ForumTopicUserInfoActivity.class).putExtra("id", "33"));
        // The closing quote matches the request path exactly as it is recorded, so longer paths
        // that start with /v2/forum/user are not counted.
        until(() -> server.requests("/v2/forum/user\"").size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Views.tap(forum.findViewById(R.id.communicationBt));
        assertEquals("fu3", next(forum, ChattingActivity.class).getStringExtra(ChattingActivity.EXTRA_TARGET_USER_ID));
        // Opening the chat from the forum profile sets the open type to 3, which later decides
        // where an avatar tap leads.
        assertEquals(3, IMChattingPageUIAdvice.IM_OPEN_TYPE);

        PersonalHomepageActivity home = open(PersonalHomepageActivity.class,
                new Intent(MyApplication.getApplication(), PersonalHomepageActivity.class).putExtra(PersonalHomepageActivity.ID_KEY, 4));
        until(() -> server.requests("/v1/user/info\"").size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Views.tap(home.findViewById(R.id.confirmBtTV));
        // The service homepage's button opens the chat with its own user, sv4.
        assertEquals("sv4", next(home, ChattingActivity.class).getStringExtra(ChattingActivity.EXTRA_TARGET_USER_ID));
    }

    @Test
    public void rulesOfTheMessageTabAndOfAvatarTaps() throws Exception {
        // logged out: no conversation list, a login entry instead
        MyApplication.getApplication().setToken("");
        // With an empty token the app counts as logged out, so the message tab is built without a
        // session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AccountTest.selectTab(main, R.id.mainTabLayout, 2);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().getFragments().get(2).getView();
        assertTrue(tab.findViewById(R.id.loginTV).isShown());
        // No shown ListView means that no conversation list is present.
        assertEquals(null, find(tab, ListView.class));
        shadowOf(main).clearNextStartedActivities();
        Views.tap(tab.findViewById(R.id.loginTV));
        next(main, LoginActivity.class);

        // an avatar opens the screen that fits how the chat was opened; one's own opens nothing
        loggedIn();
        // Opened with a session this time, so the chat fragment exists for the avatar-click calls.
        ChattingActivity chat = open(ChattingActivity.class, IMUtils.getIMKit().getChattingActivityIntent("hr7", null));
        Fragment fragment = chat.getSupportFragmentManager().getFragments().get(0);
        // The kit's avatar listener is called directly, with the open type set just before each
        // call.
        IYWContactHeadClickListener heads = IMUtils.getIMKit().getContactService().getContactHeadClickListener();
        IMChattingPageUIAdvice.IM_OPEN_TYPE = 1;
        heads.onUserHeadClick(fragment, withHr(), "hr7", null, false);
        // Open type 1 sends an avatar tap to the talent details screen, with hr7 as the resume id
        // extra.
        assertEquals("hr7", next(chat, RecruitTalentDetailsActivity.class).getStringExtra("resume_id_param_key_key"));
        IMChattingPageUIAdvice.IM_OPEN_TYPE = 3;
        heads.onUserHeadClick(fragment, withHr(), "hr7", null, false);
        // Open type 3 sends it to the forum user screen, with hr7 as ali_id.
        assertEquals("hr7", next(chat, ForumTopicUserInfoActivity.class).getStringExtra("ali_id"));
        IMChattingPageUIAdvice.IM_OPEN_TYPE = 2;
        // A tap on one's own avatar, im901, launches nothing; the idle that follows lets any
        // posted launch happen before the check.
        heads.onUserHeadClick(fragment, withHr(), "im901", null, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}
