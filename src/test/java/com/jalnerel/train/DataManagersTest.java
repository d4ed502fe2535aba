/*
 * Exercises the local data managers on real SQLite files under Robolectric. It covers the per-user
 * database, which holds messages, course history and search history, and the prebuilt city and car
 * databases. Each manager is fetched through getInstance with the application. Saves update the
 * existing row when the key already exists, lists come back in pages, and deletes take ids as
 * strings. The phone ID is set on MyApplication before the first manager is fetched, and the
 * database file checked at the end of that test carries the ID as its name.
 */
package com.jalnerel.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.course.SearchHis;
import com.jalnerel.train.model.db_.data_manager.AddressLocalDataManager;
import com.jalnerel.train.model.db_.data_manager.CarDataManager;
import com.jalnerel.train.model.db_.data_manager.HisCourseBeanManager;
import com.jalnerel.train.model.db_.data_manager.HisForumSearchDataBeanManager;
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.model.message.PushMsgData;
import com.jalnerel.train.model.recruit.IdAndNameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * model/db_/SQLiteTemplate with NormalDBManager and SDCardDBManager on real SQLite databases,
 * through the first commit's data managers: the per-user database of messages, course and search
 * history, and the prebuilt city and car databases shipped in res/raw.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagersTest {

    /**
     * Fixes my_role at 2 on every message, so the listing check can confirm that a field not
     * passed as an argument survives the update.
     */
    private static PushMsgData msg(int id, String date, String phone, String title) {
        PushMsgData m = new PushMsgData();
        m.message_id = id;
        m.date = date;
        m.phone = phone;
        m.title = title;
        m.my_role = 2;
        return m;
    }

    /**
     * Reduces a page to its message ids in list order, so ordering checks compare plain integer
     * lists.
     */
    private static List<Integer> ids(List<PushMsgData> list) {
        List<Integer> ids = new ArrayList<>();
        for (PushMsgData m : list) {
            ids.add(m.message_id);
        }
        return ids;
    }

    @Test
    public void perUserDatabaseSavesUpdatesListsAndDeletes() {
        Application app = RuntimeEnvironment.getApplication();
        // The per-user database file checked at the end of this test is named after this phone ID.
        MyApplication.getApplication().setPhoneNoID("13800000000");
        MsgBeanManager msgs = MsgBeanManager.getInstance(app);
        // A new id inserts and returns a positive value. Saving again with the same id must return
        // 1, the count of updated rows, so the title is replaced rather than a second row added.
        assertTrue(msgs.saveAndUpdateMsg(msg(5, "2024-01-02", "138", "old")) > 0);
        assertEquals(1, msgs.saveAndUpdateMsg(msg(5, "2024-01-02", "138", "new")));   // same id: updated
        msgs.saveAndUpdateMsg(msg(6, "2024-01-03", "138", "later"));
        // Message 7 has a different phone, so the listings filtered by the first phone must leave
        // it out.
        msgs.saveAndUpdateMsg(msg(7, "2024-01-04", "139", "other phone"));
        // Of the first phone's messages, 6 carries the later date and so comes first; message 7
        // stays out.
        List<PushMsgData> page = msgs.getHisMsgList(0, 10, "138");
        assertEquals(Arrays.asList(6, 5), ids(page));                                  // newest first
        // The remaining row is the one updated in place: it holds the second save's title and the
        // my_role set by msg.
        assertEquals("new", page.get(1).title);
        assertEquals(2, page.get(1).my_role);
        // With ids 6 and 5 in that order, the call with first arguments 1 and 1 must return only
        // the second entry, id 5.
        assertEquals(Arrays.asList(5), ids(msgs.getHisMsgList(1, 1, "138")));
        // Returns the number of rows removed, here both of the first phone's messages. Message 7
        // is then removed on its own by its id string.
        assertEquals(2, msgs.deleteMsgList(Arrays.asList("5", "6")));
        assertEquals(0, msgs.getHisMsgList(0, 10, "138").size());
        assertEquals(1, msgs.deleteMsg("7"));
        assertTrue(app.getDatabasePath("13800000000.db").exists());

        HisCourseBeanManager courses = HisCourseBeanManager.getInstance(app);
        HisCourseBean course = new HisCourseBean();
        course.id = 11;
        course.title = "PLC 入门";
        course.last_time = "2024-01-01";
        // Course history is keyed by id. Saving course 11 again with a play position and a later
        // time updates it in place and returns 1.
        courses.saveAndUpdateHisCourse(course);
        HisCourseBean other = new HisCourseBean();
        other.id = 12;
        other.last_time = "2024-02-01";
        courses.saveAndUpdateHisCourse(other);
        course.child_his_play_ms = 9000;
        course.last_time = "2024-03-01";
        assertEquals(1, courses.saveAndUpdateHisCourse(course));
        assertEquals(9000, courses.queryHisCourse("11").child_his_play_ms);
        // The list holds both courses with course 11 first, and its title is still the one from
        // the first save.
        assertEquals("PLC 入门", courses.getHisCourseList(0, 10).get(0).title);
        assertEquals(2, courses.getHisCourseList(0, 10).size());
        assertEquals(2, courses.deleteHisCourseList(Arrays.asList("11", "12")));

        HisForumSearchDataBeanManager searches = HisForumSearchDataBeanManager.getInstance(app);
        SearchHis search = new SearchHis();
        search.title = "挖掘机";
        search.date = "1";
        search.search_type = HisForumSearchDataBeanManager.TYPE_FORUM;
        searches.saveAndUpdateHisSearch(search);
        search.date = "2";
        assertEquals(1, searches.saveAndUpdateHisSearch(search));                      // same title
        assertEquals("2", searches.queryHisSearch("挖掘机").date);
        // The delete call is given the date value "2", not the title. It removes the entry, and
        // the lookup by title then returns null.
        assertEquals(1, searches.deleteHisSearch("2"));
        assertEquals(null, searches.queryHisSearch("挖掘机"));
    }

    @Test
    public void rawCityAndCarDatabasesAreCopiedOnFirstUseAndQueried() {
        Application app = RuntimeEnvironment.getApplication();
        // The first getInstance makes the prebuilt address database available as a file in the
        // app's database directory, which the exists check confirms.
        AddressLocalDataManager address = AddressLocalDataManager.getInstance(app);
        assertEquals(Arrays.asList("北京市", "广东省", "四川省"), address.getProvinceList());
        // Cities and counties are looked up by the parent's name string, not by an id.
        assertEquals(Arrays.asList("广州市", "深圳市"), address.getCityList("广东省"));
        assertEquals(Arrays.asList("锦江区", "青羊区", "武侯区", "高新区"), address.getCountyList("成都市"));
        assertTrue(app.getDatabasePath("address_data.db").exists());

        List<String> years = new ArrayList<>();
        // getCarYearsList takes a car id. Every row returned carries that same id, 1, with the
        // year label as its name.
        for (IdAndNameData year : CarDataManager.getInstance(app).getCarYearsList(1)) {
            assertEquals(1, year.getId());
            years.add(year.getName());
        }
        assertEquals(Arrays.asList("2015款", "2016款", "2017款"), years);
    }
}
