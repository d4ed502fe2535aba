/*
 * Stores, reads and deletes push messages in the message table through SQLiteTemplate, using one
 * shared instance. The database manager for that instance is chosen from the application's phone
 * ID when the instance is first built. Writes go through saveAndUpdateMsg, which checks for a row
 * with the message's message_id and then either updates that row or inserts a new one. Both paths
 * use the same ContentValues mapping. Reads select whole rows and turn each into a PushMsgData
 * with cursor2Obj, either by message_id or page by page for one phone value.
 */
package com.jalnerel.train.model.db_.data_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.db_.SQLiteTemplate;
import com.jalnerel.train.model.db_.db_manager.NormalDBManager;
import com.jalnerel.train.model.message.PushMsgData;
import com.google.common.collect.Lists;

import java.util.List;

import static com.jalnerel.train.model.db_.db_helper.DataBaseHelper.*;

public class MsgBeanManager extends BaseDataManager {
    /**
     * Lazily created singleton, assigned only inside the synchronized block of getInstance.
     */
    private static MsgBeanManager msgBeanManager;

    private MsgBeanManager(Context context) {
        super(context);
        // Uses the phone ID that is current when the singleton is first built; later getInstance
        // calls return this same instance and do not run this constructor again.
        manager = NormalDBManager.getInstance(context, MyApplication.getApplication().getPhoneNoID());
    }

    public static MsgBeanManager getInstance(Context context) {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner one stops two threads that both passed the outer check from each building an
        // instance.
        if (objIsNull(msgBeanManager)) {
            synchronized (MsgBeanManager.class) {
                if (objIsNull(msgBeanManager)) {
                    msgBeanManager = new MsgBeanManager(context);
                }
            }
        }
        return msgBeanManager;
    }

    /**
     * 按消息ID存在则更新，否则插入
     */
    public synchronized long saveAndUpdateMsg(PushMsgData bean) {
        // A null bean returns -1 without touching the database; the method is synchronized so one
        // call's existence check and write are not interleaved with another call of this method on
        // the singleton.
        if (bean != null) {
            // The message_id is passed as text, and a null result from isExistsByField is treated
            // like not found, so the message is inserted.
            Boolean t_isHisHis = SQLiteTemplate.getInstance(manager, false).
                    isExistsByField(HIS_MSG_TABLE_NAME, HIS_MSG_ID, "" + bean.message_id);
            if (t_isHisHis != null && t_isHisHis) {
                return updateHisMsg(bean);
            } else {
                return saveHisMsg(bean);
            }
        } else {
            return -1;
        }
    }

    public long updateHisMsg(PushMsgData bean) {
        if (bean != null) {
            // Rewrites every mapped column of each row whose message_id matches and returns the
            // result of SQLiteTemplate.update.
            return SQLiteTemplate.getInstance(manager, false).update(HIS_MSG_TABLE_NAME,
                    buildHisMsgCV(bean), HIS_MSG_ID + "=?", new String[] { String.valueOf(bean.message_id) });
        }
        return -1;
    }

    public long saveHisMsg(PushMsgData bean) {
        // No null check here: buildHisMsgCV reads the bean's fields directly, so callers must pass
        // a non-null bean.
        return SQLiteTemplate.getInstance(manager, false).insert(HIS_MSG_TABLE_NAME,
                buildHisMsgCV(bean));
    }

    private ContentValues buildHisMsgCV(PushMsgData bean) {
        // Keys match the message table's columns from DataBaseHelper.onCreate; _id is left out so
        // the table assigns it.
        ContentValues cv = new ContentValues();
        cv.put(HIS_MSG_TYPE, bean.type);
        cv.put(HIS_MSG_SUB_TYPE, bean.sub_type);
        cv.put(HIS_MSG_POSTS_ID, bean.posts_id);
        cv.put(HIS_MSG_COMMENTS_ID, bean.comments_id);
        cv.put(HIS_MSG_MY_POSTS, bean.my_posts);
        cv.put(HIS_MSG_MY_COMMENTS, bean.my_comments);
        cv.put(HIS_MSG_MY_FAVORITE, bean.my_favorite);
        cv.put(HIS_MSG_DATE, bean.date);
        cv.put(HIS_MSG_TITLE, bean.title);
        cv.put(HIS_MSG_IS_READ, bean.is_read);
        cv.put(HIS_MSG_LOCAL_IS_READ, bean.local_is_read);
        cv.put(HIS_MSG_PHONE, bean.phone);
        cv.put(HIS_MSG_NEWS_ID, bean.news_id);
        cv.put(HIS_MSG_DEMAND_ID, bean.demand_id);
        cv.put(HIS_MSG_MY_ROLE, bean.my_role);
        cv.put(HIS_MSG_ID, bean.message_id);
        cv.put(HIS_MSG_DETAIL, bean.detail);
        return cv;
    }

    public PushMsgData queryMsg(String id, String phone) {
        // Maps the row whose message_id equals id with cursor2Obj; what comes back when no row or
        // several rows match is decided by queryForObject.
        return SQLiteTemplate.getInstance(manager, false).queryForObject(
                new SQLiteTemplate.RowMapper<PushMsgData>() {
                    @Override
                    public PushMsgData mapRow(Cursor cursor, int index) {
                        return cursor2Obj(cursor, index);
                    }
                },
                "select * from " + HIS_MSG_TABLE_NAME + " where " + HIS_MSG_ID + "=? ",
                new String[] { id });
    }

    /**
     * 分页查询（倒序，按日期）
     * @param page 从0开始
     */
    public List<PushMsgData> getHisMsgList(int page, int size, String phone) {
        // Newest first by the date column; date is stored as text, so the order is string order.
        return getHisMsgList(page, size, " desc ", HIS_MSG_DATE, phone);
    }

    public List<PushMsgData> getHisMsgList(int page, int size, String sort,
                                                  String column,String phone) {
        // A null or empty phone yields a new empty list and runs no query.
        if (TextUtils.isEmpty(phone)) {
            return Lists.newArrayList();
        }
        // column and sort are spliced into the SQL text because placeholders bind only values, so
        // callers must pass a real column name and a direction such as asc or desc. The offset is
        // page * size: page 2 with size 20 gives limit 40 , 20, which returns rows 41 to 60.
        return SQLiteTemplate.getInstance(manager, false).queryForList(
                new SQLiteTemplate.RowMapper<PushMsgData>() {
                    @Override
                    public PushMsgData mapRow(Cursor cursor, int index) {
                        return cursor2Obj(cursor, index);
                    }
                },
                "select * from " + HIS_MSG_TABLE_NAME + " where " +
                        HIS_MSG_PHONE+"=?"+
                        " order by " + column + " " + sort + " limit ? , ? ",
                new String[] { phone, "" + page * size, "" + size });
    }

    private PushMsgData cursor2Obj(Cursor cursor, int index) {
        PushMsgData bean = new PushMsgData();
        // Columns are looked up by name, so the mapping does not depend on the column order
        // returned by select *.
        bean.message_id = cursor.getInt(cursor.getColumnIndex(HIS_MSG_ID));
        bean.type = cursor.getInt(cursor.getColumnIndex(HIS_MSG_TYPE));
        bean.sub_type = cursor.getInt(cursor.getColumnIndex(HIS_MSG_SUB_TYPE));
        bean.posts_id = cursor.getInt(cursor.getColumnIndex(HIS_MSG_POSTS_ID));
        bean.comments_id = cursor.getInt(cursor.getColumnIndex(HIS_MSG_COMMENTS_ID));
        bean.my_posts = cursor.getInt(cursor.getColumnIndex(HIS_MSG_MY_POSTS));
        bean.my_comments = cursor.getInt(cursor.getColumnIndex(HIS_MSG_MY_COMMENTS));
        bean.my_favorite = cursor.getInt(cursor.getColumnIndex(HIS_MSG_MY_FAVORITE));
        bean.is_read = cursor.getInt(cursor.getColumnIndex(HIS_MSG_IS_READ));
        bean.local_is_read = cursor.getInt(cursor.getColumnIndex(HIS_MSG_LOCAL_IS_READ));
        bean.news_id = cursor.getInt(cursor.getColumnIndex(HIS_MSG_NEWS_ID));
        bean.demand_id = cursor.getInt(cursor.getColumnIndex(HIS_MSG_DEMAND_ID));
        bean.my_role = cursor.getInt(cursor.getColumnIndex(HIS_MSG_MY_ROLE));
        bean.title = cursor.getString(cursor.getColumnIndex(HIS_MSG_TITLE));
        bean.date = cursor.getString(cursor.getColumnIndex(HIS_MSG_DATE));
        bean.phone = cursor.getString(cursor.getColumnIndex(HIS_MSG_PHONE));
        bean.detail = cursor.getString(cursor.getColumnIndex(HIS_MSG_DETAIL));
        return bean;
    }

    /**
     * 删除单条
     */
    public int deleteMsg(String id) {
        // Deletes every row whose message_id equals id and returns the count from
        // deleteByCondition.
        return SQLiteTemplate.getInstance(manager, false).deleteByCondition(
                HIS_MSG_TABLE_NAME,
                HIS_MSG_ID + "=? ",
                new String[] { id });
    }

    /**
     * 批量删除（按多个ID）
     * @param ids 要删除的消息ID
     */
    public int deleteMsgList(List<String> ids) {
        // The empty check is needed because with no ids, deleteCharAt below would remove the
        // opening parenthesis itself and the condition would be malformed.
        if (ids.isEmpty()) {
            return 0;
        }
        // Builds one placeholder per id: for ids 5, 9 and 12 the loop gives (?,?,?, and the
        // trailing comma is then removed to make (?,?,?).
        StringBuilder sb = new StringBuilder("(");
        for (String id : ids) {
            sb.append("?");
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        // The ids are bound as selection arguments in list order, matching the placeholders one to
        // one.
        return SQLiteTemplate.getInstance(manager, false).deleteByCondition(
                HIS_MSG_TABLE_NAME,
                HIS_MSG_ID + " in " + sb.toString(),
                ids.toArray(new String[0]));
    }
}
