package com.jalnerel.train.forum;

import static com.jalnerel.train.forum.Forum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.felipecsl.gifimageview.library.GifImageView;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.ui.activity.ForumAddAnswerActivity;
import com.jalnerel.train.ui.activity.ForumAllCommentActivity;
import com.jalnerel.train.ui.activity.ForumImageViewActivity;
import com.jalnerel.train.ui.activity.ForumMainActivity;
import com.jalnerel.train.ui.activity.ForumMyTopicActivity;
import com.jalnerel.train.ui.activity.ForumQuestionActivity;
import com.jalnerel.train.ui.activity.ForumSearchActivity;
import com.jalnerel.train.ui.activity.ForumSelectCarActivity;
import com.jalnerel.train.ui.activity.ForumTopicDetailsActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyCollectionActivity;
import com.jalnerel.train.ui.activity.WorkStateActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The forum's jobs, each from the screen that opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * A single server for every test in the class, so its request log grows across tests and only
     * the baseline taken in signIn keeps one test from matching another's requests.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/forum/jobs");

    /**
     * Runs before each test, so the request baseline, the token and the static tap and first-start
     * values are set again even after an earlier test changed them.
     */
    @Before
    public void signIn() throws Exception {
        Forum.signIn(server);
    }

    /**
     * JUnit runs this after a failed test too, so a failing test's late replies still drain before
     * the next test starts.
     */
    @After
    public void settle() throws Exception {
        Forum.settle();
    }

    /**
     * The hot tab and each filter must each send their own request. The last request must carry
     * the earlier filters along with the new one.
     */
    @Test
    public void browseNewAndHotFilteredByTypeBrandAndGrade() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app's start shows a dialog first, and its positive button must be pressed before the
        // bottom bar reacts.
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ForumMainActivity forum = next(main, ForumMainActivity.class, R.id.rb_forum);
        // press waits until the fragment tagged first_waring exists, then confirms it. Until then
        // the list stays behind the dialog.
        press(forum, "first_waring", R.id.btn_warning_commit);
        View root = forum.getWindow().getDecorView();
        until(() -> Views.shows(root, "Engine knocks"));
        assertTrue(Views.shows(root, "Engine·Gearbox"));
        assertTrue(Views.shows(root, "Audi·A4L"));
        // No assertion follows because sent() itself waits for a request holding cate=2 and fails
        // after 20 s if none comes.
        tap(forum.findViewById(R.id.rb_hot));
        sent("cate=2");

        // The filter panel has one tab per filter. Tapping row 1 of the shared rv_screen list
        // picks that filter's second entry.
        tap(forum.findViewById(R.id.iv_filter));
        tap(forum.findViewById(R.id.tv_by_salary));
        tap(row(forum.findViewById(R.id.rv_screen), 1));
        sent("type=7");
        tap(forum.findViewById(R.id.tv_by_experience));
        // Brands are groups of an expandable list. Its first child view must exist before it can
        // be tapped, hence the wait.
        ExpandableListView brands = (ExpandableListView) forum.findViewById(R.id.el_screen_car);
        until(() -> brands.getChildCount() > 0);
        tap(brands.getChildAt(0));
        sent("brand=1");
        tap(forum.findViewById(R.id.tv_by_grade));
        tap(row(forum.findViewById(R.id.rv_screen), 1));
        // contains("type=7&brand=1") also checks that the two earlier filters stay adjacent, and
        // in that order, in the request that adds line=2.
        assertTrue(sent("line=2").contains("type=7&brand=1"));
    }

    /**
     * An organization's forum starts with the ofid and car_brand extras. It must send them with
     * every list request and limit the car picker.
     */
    @Test
    public void anOrganizationsForumKeepsItsBrandAndAsksFromItsBottomBar() throws Exception {
        // started as an organization's forum list starts it: the forum's id and the organization's brand
        ForumMainActivity forum = Robolectric.buildActivity(ForumMainActivity.class, new Intent()
                .putExtra("ofid", 3).putExtra("car_brand", 2)).setup().get();
        Forum.screen = forum;
        // The quoted path matches only the list request itself, not the longer paths under
        // /v2/forum.
        String list = sent("\"path\":\"/v2/forum\"");
        assertTrue(list, list.contains("ofid=3") && list.contains("com=1") && list.contains("brand=2"));
        // Before any filter is tapped, the brand filter's label already shows the brand given in
        // car_brand.
        assertEquals("宝马", ((TextView) forum.findViewById(R.id.tv_by_experience)).getText().toString());
        tap(forum.findViewById(R.id.iv_filter));
        tap(forum.findViewById(R.id.tv_by_grade));
        tap(row(forum.findViewById(R.id.rv_screen), 1));
        sent("line=4");

        ForumQuestionActivity ask = next(forum, ForumQuestionActivity.class, R.id.rl_question);
        ForumSelectCarActivity cars = next(ask, ForumSelectCarActivity.class, R.id.rl_car);
        // With car_brand set, the car picker shows exactly one brand group.
        assertEquals(1, ((ExpandableListView) cars.findViewById(R.id.el_car)).getExpandableListAdapter().getGroupCount());
        ((EditText) ask.findViewById(R.id.et_title)).setText("Service plan");
        ((EditText) ask.findViewById(R.id.et_content)).setText("Which one");
        // The title and content are set straight on the fields, so no keyboard or text input
        // screen is involved.
        tap(ask.findViewById(R.id.tv_complete));
        until(ask::isFinishing);
        // The create body is JSON logged as a string, so ofid shows up as the quoted field
        // "ofid":"3" rather than ofid=3.
        assertTrue(sent("post/create").contains("\"ofid\":\"3\""));
        // The follow-list loads are counted before the result goes back. Waiting for exactly one
        // more then shows that the return reloads the list once.
        int lists = ours("a=topic_follow").size();
        back(forum, ask);
        // Confirms the dialog tagged forum_success. The reload is awaited only after this press.
        press(forum, "forum_success", R.id.btn_warning_commit);
        until(() -> ours("a=topic_follow").size() == lists + 1);
    }

    /**
     * Scrolling a video row into view must start loading it, once the mobile-network prompt has
     * been confirmed.
     */
    @Test
    public void aVideoPlaysWhenItsRowScrollsIntoView() throws Exception {
        ForumMainActivity forum = forum();
        RecyclerView list = (RecyclerView) forum.findViewById(R.id.rv_forum);
        // Row 0 is awaited first so the list has laid out before it scrolls. Only the scroll
        // brings row 1 into view.
        row(list, 0);
        list.scrollToPosition(1);
        View video = row(list, 1);
        // on a mobile network the first autoplay asks first
        press(forum, "play_alert", R.id.btn_warning_commit);
        // A hidden play icon with a visible spinner shows that playback has started loading, not
        // that it has finished.
        assertEquals(View.GONE, video.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_loading_pb).getVisibility());
    }

    /**
     * Posts a topic with a label, a car and one picture. The request must carry each choice as its
     * id, plus the uploaded picture's address.
     */
    @Test
    public void postATopicWithAPictureAndACarModel() throws Exception {
        ForumMainActivity forum = forum();
        row(forum.findViewById(R.id.rv_forum), 0);
        ForumQuestionActivity ask = next(forum, ForumQuestionActivity.class, R.id.iv_add);
        ((EditText) ask.findViewById(R.id.et_title)).setText("Brake squeal");
        ((EditText) ask.findViewById(R.id.et_content)).setText("Front left");
        tap(ask.findViewById(R.id.rl_label));
        // The label picker is a popup window, not a screen. Its content is read from the latest
        // popup the application shadow recorded.
        View labels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 of the popup's list is the label shown as Brakes, and the create request sends it
        // as topic_id 6.
        tap(row(first(labels, RecyclerView.class), 1).findViewById(R.id.tv_item));
        assertEquals("Brakes", ((TextView) ask.findViewById(R.id.tv_label)).getText().toString());

        ForumSelectCarActivity cars = next(ask, ForumSelectCarActivity.class, R.id.rl_car);
        ExpandableListView list = (ExpandableListView) cars.findViewById(R.id.el_car);
        // Groups start collapsed. The model's row appears only after expandGroup, so the wait is
        // needed.
        list.expandGroup(0);
        until(() -> find(list, "奥迪Q5") != null);
        // find returns the text view. Its parent row is the view that takes the tap.
        tap((View) find(list, "奥迪Q5").getParent());
        // The picker's result goes back to the ask screen, which then shows the brand and model
        // joined by a dot.
        back(ask, cars);
        assertEquals("奥迪·奥迪Q5", ((TextView) ask.findViewById(R.id.tv_car)).getText().toString());

        // pickPicture waits for the a=oss_init request first, because the upload refuses to start
        // before it.
        pickPicture(ask, R.id.certificateAddActionIV);
        // Two children in ll_topics means the one chosen picture is in place. Tapping complete
        // earlier would post without it.
        until(() -> ((ViewGroup) ask.findViewById(R.id.ll_topics)).getChildCount() == 2);
        tap(ask.findViewById(R.id.tv_complete));
        until(ask::isFinishing);
        String post = sent("post/create");
        assertTrue(post, post.contains("\"topic_id\":\"6\"") && post.contains("\"brand_id\":\"1\"") && post.contains("\"line_id\":\"2\"")
                && post.contains("\"title\":\"Brake squeal\"") && post.contains("http://stub-bucket.oss.example/normal/"));
        back(forum, ask);
        // A success toast follows the returned result. HTabPersonalFragment.isNeedRequest is set
        // so the personal tab reloads.
        assertTrue(ShadowToast.showedToast("发布成功"));
        assertTrue(HTabPersonalFragment.isNeedRequest);
    }

    @Test
    public void readATopicLikeFavouritePickTheBestShareAndReport() throws Exception {
        // Likes an answer, favourites the topic, and picks a best answer. It then shares, reports,
        // and comes back to a forum row with an updated view count.
        ForumTopicDetailsActivity topic = topicFromTheForum();
        RecyclerView answers = (RecyclerView) topic.findViewById(R.id.rv_answer);
        // Row 0 is the topic's header and row 1 the first answer. Both must be bound before rows
        // are tapped.
        until(() -> Views.shows(row(answers, 0), "Cold start noise") && Views.shows(row(answers, 1), "Check the plugs"));
        tap(row(answers, 1).findViewById(R.id.tv_like));
        until(() -> ShadowToast.showedToast("点赞成功"));
        // After the like succeeds, the count on that answer changes to 3 without a reload of the
        // list.
        assertEquals("3", ((TextView) row(answers, 1).findViewById(R.id.tv_like)).getText().toString());
        // share_bt_layout is the favourite control here. The check reads tv_favorite, not a share
        // dialog.
        tap(topic.findViewById(R.id.share_bt_layout));
        until(() -> "已收藏".equals(((TextView) topic.findViewById(R.id.tv_favorite)).getText().toString()));
        tap(row(answers, 2).findViewById(R.id.tv_select));
        // Picking a best answer asks first. Only pressing the dialog tagged select_best sends the
        // comments/best request for id 32.
        press(topic, "select_best", R.id.btn_warning_commit);
        until(() -> ShadowToast.showedToast("设置成功"));
        assertTrue(sent("comments/best").contains("id=32"));
        assertEquals(View.VISIBLE, row(answers, 2).findViewById(R.id.iv_best).getVisibility());

        // Menu entry 1 opens a list dialog. Its first item writes the share to shares.log, and the
        // test reads that file for the topic's share address.
        menu(topic, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        until(() -> new File(topic.getFilesDir(), "shares.log").exists());
        assertTrue(new String(Files.readAllBytes(new File(topic.getFilesDir(), "shares.log").toPath())).contains("share.example/t/11"));
        // Menu entry 2 reports the topic by starting WorkStateActivity. That screen is only
        // checked, not built.
        menu(topic, 2);
        assertEquals(WorkStateActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        topic.onBackPressed();
        // forum was kept by topicFromTheForum, so the topic's result reaches the screen whose row
        // 0 must then show 4.
        back(forum, topic);
        assertEquals("4", ((TextView) row(forum.findViewById(R.id.rv_forum), 0).findViewById(R.id.tv_eyes)).getText().toString());
    }

    /**
     * Answers the topic with a picture and replies in an answer's thread. Returning from each
     * screen must refresh the topic.
     */
    @Test
    public void answerATopicThenReplyInAnAnswersThread() throws Exception {
        ForumTopicDetailsActivity topic = topicFromTheForum();
        RecyclerView answers = (RecyclerView) topic.findViewById(R.id.rv_answer);
        // The answer row is looked up before another screen opens, for the thread link tapped
        // later.
        View first = row(answers, 1);
        ForumAddAnswerActivity answer = next(topic, ForumAddAnswerActivity.class, R.id.tv_answer);
        ((EditText) answer.findViewById(R.id.et_answer)).setText("Swap the coil");
        pickPicture(answer, R.id.iv_picture);
        until(() -> ((ViewGroup) answer.findViewById(R.id.ll_picture)).getChildCount() == 2);
        // The latest dialog before the tap belongs to the upload. The screen must close it when it
        // finishes.
        android.app.Dialog upload = ShadowDialog.getLatestDialog();
        tap(answer.findViewById(R.id.tv_complete));
        until(answer::isFinishing);
        assertFalse("the upload's dialog stays", upload.isShowing());
        // Answers and thread replies share the path /v2/forum/comments, so the host in the match
        // tells them apart.
        String post = sent("\"method\":\"POST\",\"scheme\":\"https\",\"host\":\"www.forum-host.example\",\"path\":\"/v2/forum/comments\"");
        assertTrue(post, post.contains("\"posts_id\":\"11\"") && post.contains("Swap the coil") && post.contains("http://stub-bucket.oss.example/normal/"));
        // The topic's first-page loads are counted before returning. One more load proves the
        // return refreshes the answers.
        int loads = ours("posts_id=11&page=0").size();
        back(topic, answer);
        until(() -> ours("posts_id=11&page=0").size() == loads + 1);

        // The answer count of the row kept earlier opens that answer's thread.
        ForumAllCommentActivity thread = next(topic, ForumAllCommentActivity.class, first.findViewById(R.id.tv_answer_count));
        RecyclerView replies = (RecyclerView) thread.findViewById(R.id.rv_all_comment);
        until(() -> Views.shows(row(replies, 0), "Check the plugs") && Views.shows(row(replies, 2), "Belt"));
        ((EditText) thread.findViewById(R.id.et_comment)).setText("Thanks");
        tap(thread.findViewById(R.id.tv_send));
        until(() -> ShadowToast.showedToast("评论成功"));
        // The reply goes to the other host under the same path. Its fid is the answer's id 31.
        String reply = sent("POST\",\"scheme\":\"https\",\"host\":\"www.app-api.example\",\"path\":\"/v2/forum/comments\"");
        assertTrue(reply, reply.contains("\"fid\":\"31\"") && reply.contains("\"content\":\"Thanks\""));
        thread.onBackPressed();
        back(topic, thread);
        // Back on the topic, row 1 shows the answer's edited text, which only a fresh load
        // provides.
        until(() -> Views.shows(row(answers, 1), "Check the plugs (edited)"));
    }

    /**
     * A hot word runs a search. A second search screen then repeats it from its history list.
     */
    @Test
    public void searchByAHotWordThenFromTheHistory() throws Exception {
        ForumMainActivity forum = forum();
        ForumSearchActivity search = next(forum, ForumSearchActivity.class, R.id.iv_bar_right);
        View root = search.getWindow().getDecorView();
        until(() -> Views.shows(root, "gearbox"));
        // The hot words take taps only after the keyboard shows.
        Thread.sleep(400); // the keyboard is shown after 300 ms
        tap(find(root, "gearbox"));
        until(() -> Views.shows(root, "Gearbox slips"));
        assertTrue(sent("post/search").contains("key=gearbox"));
        tap(row(search.findViewById(R.id.rv_search_forum), 0));
        // A result row starts ForumTopicDetailsActivity. Only the started intent is checked, and
        // no screen is built.
        assertEquals(ForumTopicDetailsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        ForumSearchActivity again = next(forum, ForumSearchActivity.class, R.id.iv_bar_right);
        Thread.sleep(400);
        // Row 1 of the history list repeats the earlier search, so a second request with
        // key=gearbox must follow.
        tap(row(again.findViewById(R.id.rv_search_history), 1));
        until(() -> ours("key=gearbox").size() == 2);
    }

    /**
     * Checks the user's own topics, a reload on return, a delete, the replies page, and the
     * saved-topics screen.
     */
    @Test
    public void myPostsAndRepliesDeleteAPostAndFavouriteTopics() throws Exception {
        ForumMainActivity forum = forum();
        ForumMyTopicActivity mine = next(forum, ForumMyTopicActivity.class, R.id.fl_my);
        View root = mine.getWindow().getDecorView();
        until(() -> Views.shows(root, "My first topic"));
        assertTrue(Views.shows(root, "我的话题"));
        // the user leaves the screen and comes back: the list is loaded afresh from its first page
        int loads = ours("/v2/forum/user/posts").size();
        // A pause and resume stand in for leaving and coming back. The resume must start a new
        // load.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mine);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        until(() -> ours("/v2/forum/user/posts").size() > loads);
        // settle lets every pending reply land, so the item count below is final and duplicate
        // rows would show.
        Forum.settle();
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.rv_forum)).getAdapter().getItemCount());   // each topic once
        assertTrue(sent("/v2/forum/user/posts").contains("page=0"));
        tap(find(root, "删除"));
        until(() -> ShadowToast.showedToast("删除成功"));
        // The delete goes to the m=Forum&a=posts address with the DELETE method. The list then
        // drops the topic and keeps the other one.
        assertTrue(sent("m=Forum&a=posts").contains("\"method\":\"DELETE\""));
        until(() -> !Views.shows(root, "My first topic") && Views.shows(root, "Old topic"));
        tap(mine.findViewById(R.id.rl_my_reply));
        // The replies tab turns the pager. pageIn moves the clock and scroll so its page is laid
        // out before the wait.
        pageIn(mine.findViewById(R.id.vp_forum));
        until(() -> find(root, "Engine knocks") != null);
        tap((View) find(root, "Engine knocks").getParent());
        Intent reply = shadowOf(mine).getNextStartedActivity();
        assertEquals(ForumAllCommentActivity.class.getName(), reply.getComponent().getClassName());
        // A reply row opens ForumAllCommentActivity with the answer's id as the fid extra.
        assertEquals(31, reply.getIntExtra("fid", 0));

        // The saved-topics screen is built directly rather than tapped open. Forum.screen is set
        // by hand, since next is not used.
        MyCollectionActivity saved = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        Forum.screen = saved;
        tap(saved.findViewById(R.id.rl_topic));
        pageIn(saved.findViewById(R.id.viewPager));
        View list = saved.getWindow().getDecorView();
        until(() -> Views.shows(list, "Saved tip"));
        tap((View) find(list, "Engine knocks").getParent());
        Intent open = shadowOf(saved).getNextStartedActivityForResult().intent;
        // The details screen reports that the topic is no longer a favourite. The saved list must
        // then drop its row.
        shadowOf(saved).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("favorite", false));
        until(() -> !Views.shows(list, "Engine knocks"));
    }

    /**
     * A poster's photo opens their profile. The profile loads by user id, opens a chat with their
     * chat id, and reports them.
     */
    @Test
    public void aForumUsersProfileWithPostsChatAndReport() throws Exception {
        ForumMainActivity forum = forum();
        ForumTopicUserInfoActivity user = next(forum, ForumTopicUserInfoActivity.class, row(forum.findViewById(R.id.rv_forum), 0).findViewById(R.id.iv_photo));
        View root = user.getWindow().getDecorView();
        until(() -> Views.shows(root, "Lv3") && Views.shows(row(user.findViewById(R.id.topicRecyclerView), 1), "My first topic"));
        // The profile request carries the poster's id 5, taken from the tapped row.
        assertTrue(sent("\"path\":\"/v2/forum/user\"").contains("id=5"));
        com.jalnerel.train.im.helper.IMUtils.init("me", MyApplication.getApplication().getAPP_KEY()); // signed in to chat
        tap(user.findViewById(R.id.communicationBt));
        // Chat opens only once chat is signed in. The started screen's target user is the poster's
        // chat id li5.
        assertEquals("li5", shadowOf(user).getNextStartedActivity().getStringExtra(com.alibaba.mobileim.kit.chat.ChattingActivity.EXTRA_TARGET_USER_ID));
        tap(user.findViewById(R.id.moreBlackIV));
        assertEquals(WorkStateActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A topic's pictures open full screen. The title counts pages, and a GIF page gets an animated
     * view.
     */
    @Test
    public void topicPicturesFullScreenAGifAnimated() throws Exception {
        ForumTopicDetailsActivity topic = topicFromTheForum();
        View header = row(topic.findViewById(R.id.rv_answer), 0);
        until(() -> ((ViewGroup) header.findViewById(R.id.ll_topics)).getChildCount() == 2);
        ForumImageViewActivity images = next(topic, ForumImageViewActivity.class, ((ViewGroup) header.findViewById(R.id.ll_topics)).getChildAt(0));
        // The title counts from 1, so the first of two pictures shows 1/2.
        assertEquals("1/2", ((TextView) images.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = (ViewPager) images.findViewById(R.id.vp_image);
        // Besides a GifImageView, the GIF itself must have been requested from the stub server.
        until(() -> first(pager, GifImageView.class) != null && !ours("p/a.gif").isEmpty());
        // setCurrentItem switches pages at once, and the title follows the current page.
        pager.setCurrentItem(1);
        assertEquals("2/2", ((TextView) images.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Set only by topicFromTheForum. Tests that come back from a topic use it to hand the result
     * to the forum screen.
     */
    private ForumMainActivity forum;

    /**
     * Opens row 0 of the forum list, which the topic tests all use. It waits for the row before
     * tapping it.
     */
    private ForumTopicDetailsActivity topicFromTheForum() throws Exception {
        forum = forum();
        return next(forum, ForumTopicDetailsActivity.class, row(forum.findViewById(R.id.rv_forum), 0));
    }

    /**
     * Builds the forum screen without the main screen, so no start dialog or first-visit warning
     * is pressed.
     */
    private static ForumMainActivity forum() {
        ForumMainActivity forum = Robolectric.buildActivity(ForumMainActivity.class).setup().get();
        Forum.screen = forum;
        return forum;
    }

    /** One entry of the topic's menu (order, share, report). */
    private static void menu(ForumTopicDetailsActivity topic, int position) throws Exception {
        // position counts rows of the popup's list from zero. The tests use 1 and 2.
        tap(topic.findViewById(R.id.iv_bar_right));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(row(first(menu, RecyclerView.class), position));
    }
}
