package com.jalnerel.train.model.db_.db_manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalnerel.train.model.db_.db_helper.DataBaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The per-user database, in the app's databases folder and named after the user's phone id
 * ("<phoneNoID>.db"). DataBaseHelper creates its tables (course play history, forum search history,
 * messages) the first time it is opened.
 */
public class NormalDBManager extends DBManager {
    private static final int DB_VERSION = 1;
    private static final Map<String, NormalDBManager> sInstances = new HashMap<>();

    private final DataBaseHelper mHelper;

    private NormalDBManager(Context context, String dbName) {
        mHelper = new DataBaseHelper(context, dbName, null, DB_VERSION);
    }

    /**
     * One manager per phone id for the life of the process.
     */
    public static synchronized NormalDBManager getInstance(Context context, String phoneNoID) {
        String dbName = phoneNoID + ".db";
        NormalDBManager manager = sInstances.get(dbName);
        if (manager == null) {
            manager = new NormalDBManager(context.getApplicationContext(), dbName);
            sInstances.put(dbName, manager);
        }
        return manager;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return mHelper.getWritableDatabase();
    }
}
