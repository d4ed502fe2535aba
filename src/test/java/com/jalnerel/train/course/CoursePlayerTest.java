package com.jalnerel.train.course;

import static com.jalnerel.train.course.Screens.click;
import static com.jalnerel.train.course.Screens.next;
import static com.jalnerel.train.course.Screens.settle;
import static com.jalnerel.train.course.Screens.shows;
import static com.jalnerel.train.course.Screens.start;
import static com.jalnerel.train.course.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.db_.data_manager.HisCourseBeanManager;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.ClassRoomActivity;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyCollectionActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tv.danmaku.ijk.expand.widget.media.IjkVideoView;

/** Jobs 2, 4, 5 and 6: watch a video course, favourite, review, share and report it. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/a10");

    private String posted(String key) throws Exception {
        for (String request : server.requests(key)) {
            if (request.contains("\"method\":\"POST\"")) {
                return request;
            }
        }
        return "";
    }

    /** Opens course 51 from its class's list, as a user does. */
    private ActivityController<CourseVideoPlayerActivity> openCourse() throws Exception {
        ClassRoomActivity classRoom = start(ClassRoomActivity.class, new Intent().putExtra("class_id", 31)).get();
        Wait.until(() -> shows(classRoom, "Masking a door"));
        click(classRoom, "Masking a door");
        ActivityController<CourseVideoPlayerActivity> player = next(classRoom, CourseVideoPlayerActivity.class);
        Wait.until(() -> shows(player.get(), "第2课    Cover the glass"));
        return player;
    }

    @Test
    public void aCoursePlaysItsLessonsInBothOrientationsAndRemembersTheLastOne() throws Exception {
        Screens.network(ConnectivityManager.TYPE_WIFI);
        ActivityController<CourseVideoPlayerActivity> controller = openCourse();
        CourseVideoPlayerActivity player = controller.get();
        IjkVideoView video = (IjkVideoView) player.findViewById(R.id.video_view);
        Wait.until(video::isPlaying);
        assertTrue(shows(player, "Mask a door before spraying"));

        click(player, "第2课    Cover the glass");
        Wait.until(video::isPlaying);
        tap(player.findViewById(R.id.video_play_bt_full_iv));
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        tap(player.findViewById(R.id.land_video_list_bt));
        View list = player.findViewById(R.id.land_right_recyclerview);
        assertEquals(View.VISIBLE, list.getVisibility());
        click(list, "第1课    Tape the edges");
        Wait.until(video::isPlaying);
        TextView title = (TextView) player.findViewById(R.id.land_video_top_title_tv);
        assertEquals("Tape the edges", title.getText().toString());

        player.onBackPressed();
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        HisCourseBean history = HisCourseBeanManager.getInstance(player).queryHisCourse("51");
        assertEquals(501, history.child_course_id);
        assertEquals("Masking a door", history.title);
    }
    @Test
    public void myCoursesOpenAFavouriteWhichCanBeUnfavouritedAndTheListReloadsOnReturn() throws Exception {
        Screens.network(ConnectivityManager.TYPE_WIFI);
        MyApplication.getApplication().setToken("stub-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).select();
        settle();
        tap(main.findViewById(R.id.collectLayout));
        ActivityController<MyCollectionActivity> collection = next(main, MyCollectionActivity.class);
        Wait.until(() -> shows(collection.get(), "Masking a door"));
        click(collection.get(), "Masking a door");
        CourseVideoPlayerActivity player = next(collection.get(), CourseVideoPlayerActivity.class).get();
        Wait.until(() -> shows(player, "第2课    Cover the glass"));

        click(player, "收藏");
        Wait.until(() -> shows(player, "已收藏"));
        assertTrue(posted("a=favorite").contains("\"id\":\"51\""));
        click(player, "已收藏");
        Wait.until(() -> shows(player, "收藏") && !shows(player, "已收藏"));
        assertTrue(posted("a=del_favorite").contains("\"id\":\"[51]\""));

        player.onBackPressed();
        collection.pause().resume();
        Wait.until(() -> server.requests("a=favorite&token=&").size() == 3);
    }
}
