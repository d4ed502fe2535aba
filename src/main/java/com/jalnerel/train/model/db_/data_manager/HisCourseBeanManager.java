/*
 * Keeps a play history of courses in the his_course_play table of a per-phone database and offers
 * upsert, lookup, paged listing and delete. Every operation goes through SQLiteTemplate over the
 * inherited manager, which the constructor sets to a NormalDBManager keyed by the phone id.
 * buildHisCourseCV and cursor2Obj convert between the bean and a row using the same column names.
 * A single instance is created on the first getInstance call.
 */
package com.jalnerel.train.model.db_.data_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.db_.SQLiteTemplate;
import com.jalnerel.train.model.db_.db_manager.NormalDBManager;

import java.util.List;

/**
 * 历史课程数据管理类
 */
public class HisCourseBeanManager extends BaseDataManager {
    private static  HisCourseBeanManager hisCourseBeanManager;
    private HisCourseBeanManager(Context context) {
        super(context);
        // Each phone id leads to its own NormalDBManager, so the history is kept per phone.
        this.manager = NormalDBManager.getInstance(context, MyApplication.getApplication().getPhoneNoID());
    }

    /**
     * Double-checked locking; the context given on the first call is the one the instance keeps.
     */
    public static HisCourseBeanManager getInstance(Context context) {
        if (objIsNull(hisCourseBeanManager)) {
            synchronized (HisCourseBeanManager.class) {
                if (objIsNull(hisCourseBeanManager)) {
                    hisCourseBeanManager = new HisCourseBeanManager(context);
                }
            }
        }

        return hisCourseBeanManager;
    }

    /**
     * 保存/修改 历史课程播放
     * @param hisCourseBean 课程
     * @return -1：失败
     */
    public long saveAndUpdateHisCourse(HisCourseBean hisCourseBean) {
        long result = -1;
        if (hisCourseBean != null) {
            // The id is compared as a string. Its existence decides between update and insert, so
            // each course id keeps a single row.
            if (SQLiteTemplate.getInstance(manager, false).isExistsByField("his_course_play", "id", hisCourseBean.id+"")) {
                result = this.updateHisCourse(hisCourseBean);
            } else {
                result = this.saveHisCourse(hisCourseBean);
            }
        }
        return result;
    }

    /**
     * 修改历史课程播放
     * @param course 课程
     * @return -1：失败
     */
    public long updateHisCourse(HisCourseBean course) {
        long result = -1;
        if (course != null) {
            // Rewrites every column of the row whose id matches, including id itself, with the
            // same value.
            result = SQLiteTemplate.getInstance(manager, false)
                    .update("his_course_play", this.buildHisCourseCV(course), "id=?", new String[]{course.id + ""});
        }
        return result;
    }

    /**
     * 插入课程数据
     * @param hisCourseBean 课程
     * @return 失败-1
     */
    public long saveHisCourse(HisCourseBean hisCourseBean) {
        // Inserts one row with every field that buildHisCourseCV sets.
        return SQLiteTemplate.getInstance(manager, false)
                .insert("his_course_play", this.buildHisCourseCV(hisCourseBean));
    }

    /**
     * 构建ContentValues对象
     * @param hisCourseBean 课程
     * @return ContentValues对象
     */
    private ContentValues buildHisCourseCV(HisCourseBean hisCourseBean) {
        // Each key must match a column name that cursor2Obj reads back.
        ContentValues cv = new ContentValues();
        cv.put("id", hisCourseBean.id);
        cv.put("type", hisCourseBean.type);
        cv.put("job_type", hisCourseBean.job_type);
        cv.put("grade", hisCourseBean.grade);
        cv.put("grade_title", hisCourseBean.grade_title);
        cv.put("is_free", hisCourseBean.is_free);
        cv.put("price", hisCourseBean.price);
        cv.put("is_private", hisCourseBean.is_private);
        cv.put("owner_name", hisCourseBean.owner_name);
        cv.put("title", hisCourseBean.title);
        cv.put("thumbnail", hisCourseBean.thumbnail);
        cv.put("number", hisCourseBean.number);
        cv.put("remark", hisCourseBean.remark);
        cv.put("remark_text", hisCourseBean.remark_text);
        cv.put("child_course_id", hisCourseBean.child_course_id);
        cv.put("child_his_play_ms", hisCourseBean.child_his_play_ms);
        cv.put("last_time", hisCourseBean.last_time);
        return cv;
    }

    public HisCourseBean queryHisCourse(String courseId) {
        // courseId + "" keeps a string as it is but turns null into the text "null".
        return SQLiteTemplate.getInstance(manager, false)
                .queryForObject(new SQLiteTemplate.RowMapper<HisCourseBean>() {
                                    @Override
                                    public HisCourseBean mapRow(Cursor cursor, int arg1) {
                                        return cursor2Obj(cursor, arg1);
                                    }
                                }, "select * from his_course_play where id=? "
                        , new String[]{courseId + ""});
    }

    /**
     * 分页查询历史课程，按最后播放时间倒序
     */
    public List<HisCourseBean> getHisCourseList(int pageNo, int rowCount) {
        // Sorts by last_time, newest first; pageNo starts at zero.
        return this.getHisCourseList(pageNo, rowCount, " desc ", "last_time");
    }

    /**
     * Skips page * pageSize rows and returns up to pageSize rows, so page 2 with size 10 binds 20
     * and 10. order and orderField are joined into the SQL text because SQLite cannot bind a
     * column name or sort direction.
     */
    public List<HisCourseBean> getHisCourseList(int page, int pageSize, String order, String orderField) {
        return SQLiteTemplate.getInstance(manager, false)
                .queryForList(new SQLiteTemplate.RowMapper<HisCourseBean>() {
                                  @Override
                                  public HisCourseBean mapRow(Cursor cursor, int arg1) {
                                      return cursor2Obj(cursor, arg1);
                                  }
                              }, "select * from his_course_play order by " + orderField + " " + order + " limit ? , ? "
                        , new String[]{page * pageSize + "", pageSize + ""});
    }

    /**
     * 把数据转换成对象
     * @param cursor 数据库结果集
     * @param arg1 行号
     */
    private HisCourseBean cursor2Obj(Cursor cursor, int arg1) {
        // Reads each column by name, so the order of columns in the query does not matter.
        HisCourseBean his = new HisCourseBean();

        his.id = cursor.getInt(cursor.getColumnIndex("id"));
        his.type = cursor.getInt(cursor.getColumnIndex("type"));
        his.job_type = cursor.getInt(cursor.getColumnIndex("job_type"));// 职业类型

        his.grade = cursor.getInt(cursor.getColumnIndex("grade"));
        his.grade_title = cursor.getString(cursor.getColumnIndex("grade_title"));
        his.is_free = cursor.getInt(cursor.getColumnIndex("is_free"));
        his.price = cursor.getInt(cursor.getColumnIndex("price"));
        his.is_private = cursor.getInt(cursor.getColumnIndex("is_private"));
        his.owner_name = cursor.getString(cursor.getColumnIndex("owner_name"));
        his.title = cursor.getString(cursor.getColumnIndex("title"));
        his.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
        his.number = cursor.getInt(cursor.getColumnIndex("number"));

        his.remark = cursor.getString(cursor.getColumnIndex("remark"));
        his.remark_text = cursor.getString(cursor.getColumnIndex("remark_text"));
        his.child_course_id = cursor.getInt(cursor.getColumnIndex("child_course_id"));

        his.child_his_play_ms = cursor.getInt(cursor.getColumnIndex("child_his_play_ms"));
        his.last_time = cursor.getString(cursor.getColumnIndex("last_time"));

        return his;
    }

    /**
     * 按课程id删除历史课程
     * @return 删除的行数
     */
    public int deleteHisCourse(String courseId) {
        return SQLiteTemplate.getInstance(manager, false)
                .deleteByCondition("his_course_play", "id=?"
                        , new String[]{courseId + ""});
    }

    /**
     * Builds one placeholder for each id: three ids give "(?,?,?", and the trailing comma is added
     * as well before the trim.
     */
    public int deleteHisCourseList(List<String> courseIdList) {
        // Without this early return the trim below would cut the "(" and leave ")", which is not
        // valid SQL.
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
                .deleteByCondition("his_course_play", "id in " + condition
                        , courseIdList.toArray(new String[]{}));
    }
}
