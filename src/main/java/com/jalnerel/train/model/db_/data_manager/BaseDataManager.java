package com.jalnerel.train.model.db_.data_manager;

import android.content.Context;

import com.jalnerel.train.model.db_.db_manager.DBManager;

/**
 * Base of the data managers: the application context and the database they work on, which each
 * subclass sets in its constructor. Only the application context is kept, because the managers
 * are process-wide singletons.
 */
public abstract class BaseDataManager {
    protected Context context;
    protected DBManager manager;

    public BaseDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    protected static boolean objIsNull(Object obj) {
        return obj == null;
    }
}
