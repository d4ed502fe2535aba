package com.jalnerel.train.course;

import static com.jalnerel.train.course.Screens.click;
import static com.jalnerel.train.course.Screens.next;
import static com.jalnerel.train.course.Screens.shows;
import static com.jalnerel.train.course.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.ClassRoomActivity;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.PaintClassRoomActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1, 8 and 9 from the home tab: course zones and lists, search, live classes. */
@RunWith(RobolectricTestRunner.class)
public class CourseBrowseTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/a10");

    private MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !server.requests("tech_menu").isEmpty());
        Screens.settle();
        return main;
    }

    @Test
    public void aZoneFromTheClassesTileListsItsClassesAndAClassFiltersItsCourses() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.rb_class));
        DialogFragment zones = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("class");
        GridView grid = (GridView) ((ViewGroup) zones.getView().findViewById(R.id.fl_content)).getChildAt(0);
        tap(grid.getAdapter().getView(1, null, grid));

        PaintClassRoomActivity zone = next(main, PaintClassRoomActivity.class).get();
        Wait.until(() -> shows(zone, "Colour matching"));
        assertTrue(server.requests("a=query").get(0).contains("type=8&"));
        click(zone, "Spray basics");

        ClassRoomActivity classRoom = next(zone, ClassRoomActivity.class).get();
        Wait.until(() -> shows(classRoom, "Masking a door"));
        tap(classRoom.findViewById(R.id.tv_by_money));
        click(classRoom, "免费");
        Wait.until(() -> server.requests("a=filter").size() == 2);
        assertTrue(server.requests("a=filter").get(1).contains("is_free=1"));
        assertEquals("免费", ((TextView) classRoom.findViewById(R.id.tv_by_money)).getText().toString());

        click(classRoom, "Masking a door");
        Intent play = shadowOf(classRoom).getNextStartedActivity();
        assertEquals(CourseVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(51, ((HisCourseBean) play.getParcelableExtra("hisCourseBean")).id);
    }
}
