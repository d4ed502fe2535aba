/*
 * Keeps search history in the forum_search_history table of the per-phone database and offers
 * upsert, lookup by title, paged listing filtered by type, and delete by date. Each call goes
 * through SQLiteTemplate over the inherited manager, a NormalDBManager keyed by the phone id. Rows
 * are keyed by title when saving and by date when deleting. buildHisSearchCV and cursor2Obj use
 * the same three columns. One instance is built on first use.
 */
package com.jalnerel.train.model.db_.data_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.SearchHis;
import com.jalnerel.train.model.db_.SQLiteTemplate;
import com.jalnerel.train.model.db_.db_manager.NormalDBManager;

import java.util.List;

/**
 * 论坛搜索历史数据管理类
 */
public class HisForumSearchDataBeanManager extends BaseDataManager {
    /**
     * Type strings that callers can pass to getHisForumSearchList, which compares its type
     * argument with search_type.
     */
    public static final String TYPE_MAIN = "main";
    public static final String TYPE_FORUM = "forum";

    private static  HisForumSearchDataBeanManager hisSearchDataBeanManager;

    private HisForumSearchDataBeanManager(Context context) {
        super(context);
        // Uses the same per-phone NormalDBManager lookup as the course history.
        this.manager = NormalDBManager.getInstance(context, MyApplication.getApplication().getPhoneNoID());
    }

    /**
     * Double-checked locking; only the first caller's context is used.
     */
    public static HisForumSearchDataBeanManager getInstance(Context context) {
        if (hisSearchDataBeanManager == null) {
            synchronized (HisForumSearchDataBeanManager.class) {
                if (hisSearchDataBeanManager == null) {
                    hisSearchDataBeanManager = new HisForumSearchDataBeanManager(context);
                }
            }
        }

        return hisSearchDataBeanManager;
    }

    /**
     * 保存/修改历史搜索记录
     *
     * @param hisSearch 搜索
     * @return -1：失败
     */
    public long saveAndUpdateHisSearch(SearchHis hisSearch) {
        long result = -1;
        if (hisSearch != null) {
            // Title is the key, so searching the same title again rewrites its row instead of
            // adding a new one.
            if (SQLiteTemplate.getInstance(manager, false).isExistsByField("forum_search_history", "title", hisSearch.title)) {
                result = this.updateHisSearch(hisSearch);
            } else {
                result = this.saveHisSearch(hisSearch);
            }
        }
        return result;
    }

    /**
     * Rewrites date and search_type, and title with the same value, on the row that has this
     * title.
     */
    public long updateHisSearch(SearchHis hisSearch) {
        long result = -1;
        if (hisSearch != null) {
            result = SQLiteTemplate.getInstance(manager, false)
                    .update("forum_search_history", this.buildHisSearchCV(hisSearch), "title=?", new String[]{hisSearch.title});
        }
        return result;
    }


    /**
     * 插入搜索记录数据
     *
     * @param hisSearchDataBean 搜索
     * @return 失败-1
     */
    public long saveHisSearch(SearchHis hisSearchDataBean) {
        return SQLiteTemplate.getInstance(manager, false)
                .insert("forum_search_history", this.buildHisSearchCV(hisSearchDataBean));
    }

    /**
     * 构建ContentValues对象
     *
     * @param hisSearch 搜索
     * @return ContentValues对象
     */
    private ContentValues buildHisSearchCV(SearchHis hisSearch) {
        // These three keys must match the columns that cursor2Obj reads.
        ContentValues cv = new ContentValues();
        cv.put("title", hisSearch.title);
        cv.put("date", hisSearch.date);
        cv.put("search_type", hisSearch.search_type);
        return cv;
    }

    public SearchHis queryHisSearch(String title) {
        return SQLiteTemplate.getInstance(manager, false)
                .queryForObject(new SQLiteTemplate.RowMapper<SearchHis>() {
                                    @Override
                                    public SearchHis mapRow(Cursor cursor, int arg1) {
                                        return cursor2Obj(cursor, arg1);
                                    }
                                }, "select * from forum_search_history where title=? "
                        , new String[]{title});
    }

    /**
     * 分页查询搜索记录，按日期倒序
     */
    public List<SearchHis> getHisForumSearchList(int pageNo, int rowCount, String type) {
        // Newest date first; pageNo starts at zero.
        return this.getHisForumSearchList(pageNo, rowCount, " desc ", "date", type);
    }

    /**
     * The bind values follow the placeholders in order: type for search_type, then the offset page
     * * pageSize, then pageSize. Page 1 with size 5 binds type, 5, 5.
     */
    public List<SearchHis> getHisForumSearchList(int page, int pageSize, String order, String orderField, String type) {
        String condition = " where search_type=? ";
        // condition starts and ends with a space, so it joins cleanly to the table name and to
        // "order by".
        return SQLiteTemplate.getInstance(manager, false)
                .queryForList(new SQLiteTemplate.RowMapper<SearchHis>() {
                                  @Override
                                  public SearchHis mapRow(Cursor cursor, int arg1) {
                                      return cursor2Obj(cursor, arg1);
                                  }
                              }, "select * from forum_search_history" + condition + "order by " + orderField + " " + order + " limit ? , ? "
                        , new String[]{type, page * pageSize + "", pageSize + ""});
    }

    /**
     * 把数据转换成对象
     *
     * @param cursor 数据库结果集
     * @param arg1   行号
     */
    private SearchHis cursor2Obj(Cursor cursor, int arg1) {
        SearchHis his = new SearchHis();
        his.title = cursor.getString(cursor.getColumnIndex("title"));
        his.date = cursor.getString(cursor.getColumnIndex("date"));
        his.search_type = cursor.getString(cursor.getColumnIndex("search_type"));
        return his;
    }

    /**
     * 按日期删除搜索记录
     *
     * @param date date
     * @return 删除的行数
     */
    public int deleteHisSearch(String date) {
        return SQLiteTemplate.getInstance(manager, false)
                .deleteByCondition("forum_search_history", "date=? "
                        , new String[]{date});
    }

    /**
     * The strings in courseIdList are matched against the date column, one placeholder for each.
     */
    public int deleteHisSearchList(List<String> courseIdList) {
        // An empty list would leave only ")" after the trim below, so it returns 0 without
        // querying.
        if (courseIdList.isEmpty()) {
            return 0;
        }
        String condition = "(";
        for (String courseId : courseIdList) {
            condition += "?";
            condition += ",";
        }
        // Drops the trailing comma left by the loop.
        condition = condition.substring(0, condition.length() - 1);
        condition += ")";
        return SQLiteTemplate.getInstance(manager, false)
                .deleteByCondition("forum_search_history", "date in " + condition
                        , courseIdList.toArray(new String[]{}));
    }
}
