/*
 * Exercises reading a picture-and-text lesson and managing the play history, with a stub server
 * fed from the course-article resource folder. The first test walks from a class list through the
 * player into ArticleActivity, follows the WebView's loads as pages change, and checks the
 * position returned on back and the history row saved. The second seeds HisCourseBeanManager with
 * seen() and then drives the history screen from the personal tab, reopening a course and deleting
 * entries.
 */
package com.jalnerel.train.course;

import static com.jalnerel.train.course.Screens.click;
import static com.jalnerel.train.course.Screens.next;
import static com.jalnerel.train.course.Screens.shows;
import static com.jalnerel.train.course.Screens.start;
import static com.jalnerel.train.course.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.db_.data_manager.HisCourseBeanManager;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.ArticleActivity;
import com.jalnerel.train.ui.activity.ClassRoomActivity;
import com.jalnerel.train.ui.activity.CourseHistoryActivity;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.ui.activity.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 7: read a picture-and-text lesson; review and delete the play history. */
@RunWith(RobolectricTestRunner.class)
public class CourseHistoryTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/course-article");

    /**
     * The last URL handed to the article's WebView shows which lesson page is on screen.
     */
    private static String url(ArticleActivity article) {
        return shadowOf((WebView) article.findViewById(R.id.web_artical)).getLastLoadedUrl();
    }

    @Test
    public void aPictureAndTextLessonIsReadPageByPageAndTheLastOneReadIsRemembered() throws Exception {
        Screens.network(ConnectivityManager.TYPE_WIFI);
        ClassRoomActivity classRoom = start(ClassRoomActivity.class, new Intent().putExtra("class_id", 40)).get();
        Wait.until(() -> shows(classRoom, "Primer notes"));
        click(classRoom, "Primer notes");
        CourseVideoPlayerActivity player = next(classRoom, CourseVideoPlayerActivity.class).get();
        Wait.until(() -> shows(player, "第3课    Drying times") && shows(player, "Why primer matters"));

        click(player, "第2课    Sanding between coats");
        Intent opened = Screens.started(player, ArticleActivity.class);
        // Robolectric only records a started activity, so the article is launched by hand with the
        // intent the player sent.
        ArticleActivity article = start(ArticleActivity.class, opened).get();
        assertTrue(shows(article, "Sanding between coats"));
        assertEquals("http://media.example/602.html", url(article));
        // From lesson 2 (602) the first tap loads lesson 3 (603); the second finds no later
        // lesson, shows the toast and leaves 603 loaded.
        tap(article.findViewById(R.id.tv_next_artical));
        tap(article.findViewById(R.id.tv_next_artical));
        assertTrue(ShadowToast.showedToast("已经到达最后一课"));
        assertEquals("http://media.example/603.html", url(article));

        // The right bar button opens the catalog; choosing lesson 1 hides it, and next then loads
        // 602 again.
        tap(article.findViewById(R.id.tv_bar_right));
        click(article, "第1课  Choosing a primer");
        assertEquals(View.GONE, article.findViewById(R.id.fl_catalog).getVisibility());
        assertTrue(shows(article, "Choosing a primer"));
        tap(article.findViewById(R.id.tv_next_artical));
        assertEquals("http://media.example/602.html", url(article));

        article.onBackPressed();
        // The returned position is zero-based, so lesson 2 comes back as 1, and the history row
        // for course 52 stores the same number.
        assertEquals(1, shadowOf(article).getResultIntent().getIntExtra(ArticleActivity.HTML_COURSE_CURRENT_POSITION_KEY, -1));
        HisCourseBean history = HisCourseBeanManager.getInstance(article).queryHisCourse("52");
        assertEquals(1, history.number);
        assertEquals("Primer notes", history.title);
    }

    /**
     * Saves a history row as if the course had been played, with a fixed 42000 ms offset and
     * last_time as a millisecond timestamp in text. Rows must be seeded before MainActivity
     * starts.
     */
    private static HisCourseBean seen(int id, String title, int number, long when) {
        HisCourseBean bean = new HisCourseBean();
        bean.id = id;
        bean.type = 1;
        bean.title = title;
        bean.number = number;
        bean.child_his_play_ms = 42000;
        bean.last_time = "" + when;
        HisCourseBeanManager.getInstance(MyApplication.getApplication()).saveAndUpdateHisCourse(bean);
        return bean;
    }

    @Test
    public void thePlayHistoryFromThePersonalTabReopensACourseAndDeletesChosenEntries() throws Exception {
        seen(71, "Masking a door", 1, System.currentTimeMillis() - 1000);
        seen(72, "Polishing", 0, System.currentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Tab 4 of the main tab strip is the personal tab, which holds the play-history entry.
        tap(((ViewGroup) ((TabLayout) main.findViewById(R.id.mainTabLayout)).getChildAt(0)).getChildAt(4));
        Screens.settle();
        ((ViewPager) main.findViewById(R.id.mainViewPager)).computeScroll(); // the phone draws the next frames: the page slides in
        tap(main.findViewById(R.id.playHisLayout));
        CourseHistoryActivity history = next(main, CourseHistoryActivity.class).get();
        // A stored number of 1 is shown as lesson 2, so the screen adds one to the zero-based
        // value.
        assertTrue(shows(history, "观看至第2课") && shows(history, "Polishing"));

        click(history, "Masking a door");
        Intent play = Screens.started(history, CourseVideoPlayerActivity.class);
        // A course opened from history is tagged HISTORY, and its bean carries the saved 42000 ms
        // offset.
        assertEquals(CourseVideoPlayerActivity.SkipFrom.HISTORY, play.getSerializableExtra("skip_from"));
        assertEquals(42000, ((HisCourseBean) play.getParcelableExtra("hisCourseBean")).child_his_play_ms);

        click(history, "编辑");
        click(history, "Polishing");
        // In edit mode the delete label counts the selected rows, and deleting removes only the
        // selected row.
        click(history, "删除(1)");
        assertFalse(shows(history, "Polishing"));
        assertTrue(shows(history, "Masking a door"));
        click(history, "编辑");
        click(history, "全选");
        // Select-all followed by confirm empties the store, and the screen switches to its empty
        // text.
        tap(history.findViewById(R.id.btn_ensure));
        assertTrue(HisCourseBeanManager.getInstance(history).getHisCourseList(0, 20).isEmpty());
        assertTrue(shows(history, "暂无播放历史"));
    }
}
