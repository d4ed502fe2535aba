package com.jalnerel.train.model.db_;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnerel.train.model.db_.db_manager.DBManager;
import com.jalnerel.train.utils.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs SQL on the database of a DBManager and maps result rows with a RowMapper. A failing
 * statement is logged and reported by the return value: null for queries of one value or row, an
 * empty list, 0 rows changed, or -1 for insert.
 */
public class SQLiteTemplate {

    /**
     * Turns the cursor's current row into an object; index is the row's position in the result.
     */
    public interface RowMapper<T> {
        T mapRow(Cursor cursor, int index);
    }

    private final DBManager mDBManager;
    /** When true, each insert, update and delete runs in its own transaction. */
    private final boolean mIsTransaction;

    private SQLiteTemplate(DBManager dbManager, boolean isTransaction) {
        mDBManager = dbManager;
        mIsTransaction = isTransaction;
    }

    public static SQLiteTemplate getInstance(DBManager dbManager, boolean isTransaction) {
        return new SQLiteTemplate(dbManager, isTransaction);
    }

    /**
     * Maps the first row of the query, or returns null when there is none.
     */
    public <T> T queryForObject(RowMapper<T> rowMapper, String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = mDBManager.getDatabase().rawQuery(sql, args);
            return cursor.moveToFirst() ? rowMapper.mapRow(cursor, 0) : null;
        } catch (RuntimeException e) {
            Timber.e("queryForObject failed: %s", e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps every row of the query, in query order.
     */
    public <T> List<T> queryForList(RowMapper<T> rowMapper, String sql, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDBManager.getDatabase().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                list.add(rowMapper.mapRow(cursor, cursor.getPosition()));
            }
        } catch (RuntimeException e) {
            Timber.e("queryForList failed: %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Whether table has a row whose field equals value. table and field are names put into the
     * SQL; value is bound. Returns null when the query fails.
     */
    public Boolean isExistsByField(String table, String field, String value) {
        Cursor cursor = null;
        try {
            cursor = mDBManager.getDatabase().rawQuery(
                    "select count(*) from " + table + " where " + field + " = ?", new String[]{value});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            Timber.e("isExistsByField failed: %s", e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the new row id, or -1 on failure.
     */
    public long insert(String table, ContentValues values) {
        SQLiteDatabase db = null;
        try {
            db = begin();
            long id = db.insert(table, null, values);
            commit(db, id != -1);
            return id;
        } catch (RuntimeException e) {
            Timber.e("insert failed: %s", e.getMessage());
            end(db);
            return -1;
        }
    }

    /**
     * Returns the number of rows changed.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = null;
        try {
            db = begin();
            int rows = db.update(table, values, whereClause, whereArgs);
            commit(db, true);
            return rows;
        } catch (RuntimeException e) {
            Timber.e("update failed: %s", e.getMessage());
            end(db);
            return 0;
        }
    }

    /**
     * Returns the number of rows deleted.
     */
    public int deleteByCondition(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = null;
        try {
            db = begin();
            int rows = db.delete(table, whereClause, whereArgs);
            commit(db, true);
            return rows;
        } catch (RuntimeException e) {
            Timber.e("deleteByCondition failed: %s", e.getMessage());
            end(db);
            return 0;
        }
    }

    private SQLiteDatabase begin() {
        SQLiteDatabase db = mDBManager.getDatabase();
        if (mIsTransaction) {
            db.beginTransaction();
        }
        return db;
    }

    private void commit(SQLiteDatabase db, boolean success) {
        if (mIsTransaction) {
            if (success) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }

    /** Ends a transaction that a failed statement left open, rolling it back. */
    private void end(SQLiteDatabase db) {
        if (mIsTransaction && db != null && db.inTransaction()) {
            db.endTransaction();
        }
    }
}
