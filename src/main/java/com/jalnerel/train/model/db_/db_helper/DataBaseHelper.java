/*
 * Names the tables and columns of the local SQLite database and creates three tables: course play
 * history, forum search history and messages. Each table has an autoincrementing _id key. Each
 * table is dropped before it is created, and onUpgrade simply reruns onCreate, so any version
 * change rebuilds all three and discards their rows. The HIS_MSG constants are the names
 * MsgBeanManager uses to write and read message rows.
 */
package com.jalnerel.train.model.db_.db_helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Ends in a comma so it can sit right after the opening parenthesis of each CREATE TABLE and
     * be followed directly by the next column.
     */
    public static final String COMMON_PRIMARY_KEY_ID = "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,";

    // =================他室要的课程播放历史===============================
    public static final String HIS_COURSE_TABLE_NAME = "his_course_play";
    public static final String HIS_COURSE_ID = "id";
    public static final String HIS_COURSE_TYPE = "type";
    public static final String HIS_COURSE_JOB_TYPE = "job_type";
    public static final String HIS_COURSE_GRADE = "grade";
    public static final String HIS_COURSE_GRADE_TITLE = "grade_title";
    public static final String HIS_COURSE_IS_FREE = "is_free";
    public static final String HIS_COURSE_PRICE = "price";
    public static final String HIS_COURSE_IS_PRIVATE = "is_private";
    public static final String HIS_COURSE_OWNER_NAME = "owner_name";
    public static final String HIS_COURSE_TITLE = "title";
    public static final String HIS_COURSE_THUMBNAIL = "thumbnail";
    public static final String HIS_COURSE_NUMBER = "number";
    public static final String HIS_COURSE_REMARK = "remark";
    public static final String HIS_COURSE_REMARK_TEXT = "remark_text";
    public static final String HIS_COURSE_CHILD_HIS_PLAY_MS = "child_his_play_ms";
    public static final String HIS_COURSE_CHILD_COURSE_ID = "child_course_id";
    public static final String HIS_COURSE_LAST_TIME = "last_time";


    /**
     * Columns of the forum search history table; title and date share their text with the message
     * table's columns, which works because they belong to different tables.
     */
    public static final String HIS_SEARCH_TYPE = "search_type";
    public static final String HIS_SEARCH_TITLE = "title";
    public static final String HIS_SEARCH_DATE = "date";
    /**
     * message_id is a plain INTEGER column with no unique constraint, so repeat rows for one
     * message are avoided by the check-then-update in MsgBeanManager.saveAndUpdateMsg, not by the
     * schema.
     */
    public static final String HIS_MSG_TABLE_NAME = "message_table_name";
    public static final String HIS_MSG_ID = "message_id";
    public static final String HIS_MSG_TYPE = "type";
    public static final String HIS_MSG_SUB_TYPE = "sub_type";
    public static final String HIS_MSG_POSTS_ID = "posts_id";
    public static final String HIS_MSG_COMMENTS_ID = "comments_id";
    public static final String HIS_MSG_MY_FAVORITE = "my_favorite";
    public static final String HIS_MSG_MY_POSTS = "my_posts";
    public static final String HIS_MSG_MY_COMMENTS = "my_comments";
    public static final String HIS_MSG_DATE = "date";
    public static final String HIS_MSG_TITLE = "title";
    public static final String HIS_MSG_IS_READ = "is_read";
    public static final String HIS_MSG_LOCAL_IS_READ = "local_is_read";
    public static final String HIS_MSG_PHONE = "phone";
    public static final String HIS_MSG_NEWS_ID = "news_id";
    public static final String HIS_MSG_DEMAND_ID = "demand_id";
    public static final String HIS_MSG_MY_ROLE = "my_role";
    public static final String HIS_MSG_DETAIL = "detail";

    /**
     * 论坛历史搜索表
     */
    public static final String HIS_FORUM_SEARCH_TABLE_NAME = "forum_search_history";


    /**
     * name, factory and version go straight to SQLiteOpenHelper; raising version makes the
     * framework call onUpgrade the next time the database is opened.
     */
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets onCreate act as a reset when onUpgrade calls it on an existing
        // database, where CREATE TABLE IF NOT EXISTS alone would keep the old columns.
        db.execSQL("Drop table if exists " + HIS_COURSE_TABLE_NAME);
        // "他室要的"历史课程播放表
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                HIS_COURSE_TABLE_NAME + "(" +
                COMMON_PRIMARY_KEY_ID +
                HIS_COURSE_ID + " INTEGER," +
                HIS_COURSE_TYPE + " INTEGER," +
                HIS_COURSE_JOB_TYPE + " INTEGER," +
                HIS_COURSE_GRADE + " INTEGER," +
                HIS_COURSE_GRADE_TITLE + " NVARCHAR," +
                HIS_COURSE_IS_FREE + " INTEGER," +
                HIS_COURSE_PRICE + " INTEGER," +
                HIS_COURSE_IS_PRIVATE + " INTEGER," +
                HIS_COURSE_OWNER_NAME + " NVARCHAR," +
                HIS_COURSE_TITLE + " NVARCHAR," +
                HIS_COURSE_THUMBNAIL + " NVARCHAR," +
                HIS_COURSE_NUMBER + " INTEGER," +
                HIS_COURSE_REMARK + " NVARCHAR," +
                HIS_COURSE_REMARK_TEXT + " NVARCHAR," +
                HIS_COURSE_CHILD_COURSE_ID + " INTEGER," +
                HIS_COURSE_CHILD_HIS_PLAY_MS + " INTEGER," +
                HIS_COURSE_LAST_TIME + " NVARCHAR" +
                ");");

        // The forum search table takes its column names from the HIS_SEARCH constants declared
        // above.
        db.execSQL("Drop table if exists " + HIS_FORUM_SEARCH_TABLE_NAME);
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                HIS_FORUM_SEARCH_TABLE_NAME + "(" +
                COMMON_PRIMARY_KEY_ID +
                HIS_SEARCH_TITLE + " NVARCHAR," +
                HIS_SEARCH_TYPE + " NVARCHAR," +
                HIS_SEARCH_DATE + " NVARCHAR" +
                ");");

        db.execSQL("Drop table if exists " + HIS_MSG_TABLE_NAME);
        // MsgBeanManager reads and writes these columns by name, so their order here can differ
        // from the order in buildHisMsgCV and cursor2Obj.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                HIS_MSG_TABLE_NAME + "(" +
                COMMON_PRIMARY_KEY_ID +
                HIS_MSG_TYPE + " INTEGER," +
                HIS_MSG_SUB_TYPE + " INTEGER," +
                HIS_MSG_POSTS_ID + " INTEGER," +
                HIS_MSG_COMMENTS_ID + " INTEGER," +
                HIS_MSG_MY_POSTS + " INTEGER," +
                HIS_MSG_MY_COMMENTS + " INTEGER," +
                HIS_MSG_DATE + " NVARCHAR," +
                HIS_MSG_TITLE + " NVARCHAR," +
                HIS_MSG_PHONE + " NVARCHAR," +
                HIS_MSG_IS_READ + " INTEGER," +
                HIS_MSG_LOCAL_IS_READ + " INTEGER," +
                HIS_MSG_NEWS_ID + " INTEGER," +
                HIS_MSG_DEMAND_ID + " INTEGER," +
                HIS_MSG_DETAIL + " INTEGER," +
                HIS_MSG_MY_ROLE + " INTEGER," +
                HIS_MSG_ID + " INTEGER," +
                HIS_MSG_MY_FAVORITE + " INTEGER" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change runs the full drop-and-create, so rows in all three tables are lost
        // on upgrade rather than migrated.
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Only delegates to SQLiteOpenHelper; no per-connection setup is done here.
        super.onOpen(db);
    }
}
