/*
 * Drives the home tab's course features end to end against a stub server fed from the course
 * resource folder: zone and class lists, course filters, search with its history, the live-class
 * tile and organization entries. Most tests start from home(), tap through screens, wait for text
 * or new requests, and then assert on the last request's query string, on the extras of the intent
 * a screen started, or on the local history store. The stub server is one class rule shared by all
 * tests, so its request logs grow across tests. Checks for a new request therefore compare its
 * count against one taken just before the action, or wait for the last request to carry the
 * expected parameters.
 */
package com.jalnerel.train.course;

import static com.jalnerel.train.course.Screens.click;
import static com.jalnerel.train.course.Screens.next;
import static com.jalnerel.train.course.Screens.shows;
import static com.jalnerel.train.course.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.course.SearchHis;
import com.jalnerel.train.model.db_.data_manager.HisForumSearchDataBeanManager;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.ClassRoomActivity;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.ui.activity.EnterpriseUserActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.PaintClassRoomActivity;
import com.jalnerel.train.ui.activity.RealNameAuthenticationActivity;
import com.jalnerel.train.ui.activity.SearchActivity;
import com.tencent.qcloud.xiaozhibo.logic.TCLoginMgr;
import com.tencent.qcloud.xiaozhibo.ui.TCMainActivity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 8 and 9 from the home tab: course zones and lists, search, live classes. */
@RunWith(RobolectricTestRunner.class)
public class CourseBrowseTest {

    /**
     * Shared by every test in the class; requests(key) gives the logged requests whose line
     * contains key, and those lists keep growing from one test to the next.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/course");

    /**
     * With no matching request, get(-1) throws IndexOutOfBoundsException, so callers use this only
     * once a matching request is known to have been sent.
     */
    private static String last(String key) throws Exception {
        List<String> sent = server.requests(key);
        return sent.get(sent.size() - 1);
    }

    /** The member's personal data as the personal tab has loaded it, with a real-name status. */
    private static void member(int authStatus) {
        PersonalData data = new PersonalData();
        data.setAuth_status(authStatus);
        MyApplication.getApplication().setPersonalData(data);
        // Callers run this after home(); auth status 1 lets the live tile open TCMainActivity, and
        // -1 sends the member to real-name authentication, as the live-tile tests assert.
        MainActivity.isFirstGetPersonalData = false;
    }

    /**
     * Menu requests are counted before launch, so the wait needs a fresh tech_menu request from
     * this activity and not one logged by an earlier test. The positive button dismisses the
     * dialog MainActivity shows on setup, and settle runs on both sides of the wait so pending UI
     * work is done before and after the menu reply.
     */
    private MainActivity home() throws Exception {
        int menus = server.requests("tech_menu").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Screens.settle();
        Wait.until(() -> server.requests("tech_menu").size() > menus);
        Screens.settle();
        return main;
    }

    @Test
    public void aZoneFromTheClassesTileListsItsClassesAndAClassFiltersItsCourses() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.rb_class));
        DialogFragment zones = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("class");
        GridView grid = (GridView) ((ViewGroup) zones.getView().findViewById(R.id.fl_content)).getChildAt(0);
        // The second tile of the zone dialog's grid opens PaintClassRoomActivity, and that
        // screen's course query must carry type=8.
        tap(grid.getChildAt(1));

        PaintClassRoomActivity zone = next(main, PaintClassRoomActivity.class).get();
        Wait.until(() -> shows(zone, "Colour matching"));
        assertTrue(last("Curriculum&a=query").contains("type=8&"));
        click(zone, "Spray basics");

        ClassRoomActivity classRoom = next(zone, ClassRoomActivity.class).get();
        Wait.until(() -> shows(classRoom, "Masking a door"));
        // Counted before the money filter is tapped, so the wait needs a new filter request; the
        // chosen option is sent as is_free=1 and becomes the filter's label.
        int filters = server.requests("a=filter").size();
        tap(classRoom.findViewById(R.id.tv_by_money));
        click(classRoom, "免费");
        Wait.until(() -> server.requests("a=filter").size() > filters);
        assertTrue(last("a=filter").contains("is_free=1"));
        assertEquals("免费", ((TextView) classRoom.findViewById(R.id.tv_by_money)).getText().toString());

        click(classRoom, "Masking a door");
        // The class room's started intent carries course 51 as a parcelable HisCourseBean under
        // hisCourseBean.
        Intent play = Screens.started(classRoom, CourseVideoPlayerActivity.class);
        assertEquals(51, ((HisCourseBean) play.getParcelableExtra("hisCourseBean")).id);
    }

    private static SearchActivity searchScreen(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.rl_search));
        SearchActivity search = next(main, SearchActivity.class).get();
        Thread.sleep(1000); // the screen takes its keyboard on a timer
        return search;
    }

    /**
     * Setting the text and firing IME_ACTION_SEARCH follows the same path as the keyboard's search
     * key; an empty string exercises the empty-query refusal.
     */
    private static void type(SearchActivity search, String words) throws Exception {
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
    }

    /**
     * A single ACTION_DOWN at (0,0) with zero times counts as the user touching the field, after
     * which the tests find the history list shown; the sleep and settle give the screen time to
     * react.
     */
    private static void touchField(SearchActivity search) throws Exception {
        search.findViewById(R.id.et_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1000);
        Screens.settle();
    }

    @Test
    public void aSearchListsCoursesAndTopicsWithTheirCountsAndIsKeptInHistory() throws Exception {
        SearchActivity search = searchScreen(home());
        type(search, "door");
        // The tab headings carry the result counts from the stub replies: two courses and one
        // topic.
        Wait.until(() -> shows(search, "课程（2）") && shows(search, "话题（1）") && shows(search, "Door edge sanding"));
        assertTrue(last("Course&a=query").contains("words=door") && last("post/search").contains("key=door"));
        // rl_forum switches to the topic results and rl_course switches back before a course is
        // opened.
        tap(search.findViewById(R.id.rl_forum));
        assertTrue(shows(search, "Door seal squeaks after respray"));
        tap(search.findViewById(R.id.rl_course));
        click(search, "Masking a door");
        Intent play = Screens.started(search, CourseVideoPlayerActivity.class);
        // A course opened from search is tagged SEARCH in skip_from.
        assertEquals(CourseVideoPlayerActivity.SkipFrom.SEARCH, play.getSerializableExtra("skip_from"));

        touchField(search);
        int searches = server.requests("Course&a=query").size();
        // Tapping the saved entry reruns the course query, detected by the growing count, and puts
        // the words back in the field.
        click(search.findViewById(R.id.rv_search_history), "door");
        Wait.until(() -> server.requests("Course&a=query").size() > searches);
        assertEquals("door", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void searchRefusesAnEmptyQueryCapsItsCountsAndKeepsItsOwnEditableHistory() throws Exception {
        HisForumSearchDataBeanManager history = HisForumSearchDataBeanManager.getInstance(MyApplication.getApplication());
        // This forum-type entry is saved before the screen opens; the search screen must neither
        // list it nor remove it when its own history is cleared.
        SearchHis forum = new SearchHis();
        forum.setTitle("forum words");
        forum.setType("forum");
        forum.setDate("1");
        history.saveAndUpdateHisSearch(forum);
        SearchActivity search = searchScreen(home());
        int searches = server.requests("Course&a=query").size();
        // An empty query must show the toast and send no course query, so the count stays where it
        // was.
        type(search, "");
        assertTrue(ShadowToast.showedToast("搜索内容不能为空"));
        assertEquals(searches, server.requests("Course&a=query").size());

        // REFRESH broadcasts set each tab's count directly: 120 courses is capped as 99+, and the
        // topic heading is checked after a count of 0.
        search.sendBroadcast(new Intent("REFRESH").putExtra("action", "course").putExtra("count", 120));
        search.sendBroadcast(new Intent("REFRESH").putExtra("action", "forum").putExtra("count", 0));
        Screens.settle();
        assertTrue(shows(search, "课程（99+）") && shows(search, "话题"));

        type(search, "primer");
        type(search, "clearcoat");
        touchField(search);
        View list = search.findViewById(R.id.rv_search_history);
        assertTrue(Views.shows(list, "primer") && !Views.shows(list, "forum words"));
        // Each history row's delete button shares a parent with its text, so the parent of the
        // matched view is searched for ib_delete.
        tap(((View) Views.find(list, "primer").getParent()).findViewById(R.id.ib_delete));
        assertFalse(Views.shows(list, "primer"));
        // Clearing empties only the entries of type main, which leaves the one forum entry in the
        // store.
        click(list, "清空搜索历史");
        assertEquals(1, history.getHisForumSearchList(0, 20, "forum").size());
        assertTrue(history.getHisForumSearchList(0, 20, "main").isEmpty());
    }

    @Test
    public void theLiveTileSignsAMemberIntoTheLiveClassesAsAGuest() throws Exception {
        // The token is set before launch and member(1) after it, so the tile finds a logged-in
        // member with auth status 1; the live screen then signs in with a guest identifier.
        MyApplication.getApplication().setToken("stub-token");
        MainActivity main = home();
        member(1);
        tap(main.findViewById(R.id.rb_paint));
        TCMainActivity live = next(main, TCMainActivity.class).get();
        assertTrue(shows(live, "直播课堂在此不可用"));
        assertTrue(TCLoginMgr.getInstance().getLastUserInfo().identifier.startsWith("guest_"));
    }

    @Test
    public void theLiveTileNeedsALoginAndARealName() throws Exception {
        MainActivity main = home();
        // Without a token the tile starts LoginActivity; with a token but auth status -1 it starts
        // RealNameAuthenticationActivity instead.
        tap(main.findViewById(R.id.rb_paint));
        Screens.started(main, LoginActivity.class);

        MyApplication.getApplication().setToken("stub-token");
        member(-1);
        tap(main.findViewById(R.id.rb_paint));
        Screens.started(main, RealNameAuthenticationActivity.class);
    }

    @Test
    public void anOrganizationOpensItsOwnCoursesAndItsLiveClass() throws Exception {
        MyApplication.getApplication().setToken("stub-token");
        MainActivity main = home();
        member(1);
        tap(main.findViewById(R.id.enterpriseUserRL));
        EnterpriseUserActivity organizations = next(main, EnterpriseUserActivity.class).get();
        Wait.until(() -> shows(organizations, "Sample garage"));
        tap(organizations.findViewById(R.id.rl_content)); // the organization's row opens its entries
        // Both tv_class and tv_live carry organization 5: in the course query and as the live
        // screen's organization_id extra.
        tap(organizations.findViewById(R.id.tv_class));
        PaintClassRoomActivity courses = next(organizations, PaintClassRoomActivity.class).get();
        Wait.until(() -> shows(courses, "Spray basics"));
        assertTrue(last("Curriculum&a=query").contains("organization_id=5"));

        tap(organizations.findViewById(R.id.tv_live));
        Intent live = Screens.started(organizations, TCMainActivity.class);
        assertEquals(5, live.getIntExtra("organization_id", 0));
    }

    @Test
    public void courseFiltersCombineAllClearsOneAndCoursesComeInGradeOrder() throws Exception {
        // Started directly with class 31, without the home screen; the first two rows must hold
        // the stub's courses in grade order.
        ClassRoomActivity classRoom = Screens.start(ClassRoomActivity.class, new Intent().putExtra("class_id", 31)).get();
        Wait.until(() -> shows(classRoom, "Masking a door") && shows(classRoom, "Primer notes"));
        RecyclerView courses = (RecyclerView) classRoom.findViewById(R.id.rv_class);
        assertTrue(Views.shows(courses.getChildAt(0), "Masking a door") && Views.shows(courses.getChildAt(1), "Primer notes"));

        // Level two and 培训资料 combine into one filter request with grade=2 and type=2. Choosing 全部
        // for grade then drops the grade parameter while type=2 stays, and the grade tab shows its
        // default label again.
        tap(classRoom.findViewById(R.id.tv_by_grade));
        click(classRoom.findViewById(R.id.rv_screen), "Level two");
        tap(classRoom.findViewById(R.id.tv_by_type));
        click(classRoom.findViewById(R.id.rv_screen), "培训资料");
        Wait.until(() -> last("a=filter").contains("type=2"));
        assertTrue(last("a=filter").contains("grade=2"));
        tap(classRoom.findViewById(R.id.tv_by_grade));
        click(classRoom.findViewById(R.id.rv_screen), "全部");
        Wait.until(() -> !last("a=filter").contains("grade="));
        assertTrue(last("a=filter").contains("type=2"));
        assertTrue(shows(classRoom, "按等级") && shows(classRoom, "培训资料"));
    }
}
