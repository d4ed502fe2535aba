package com.jalnerel.train.model.db_.db_manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * A source of an open SQLite database for SQLiteTemplate.
 */
public abstract class DBManager {

    /**
     * Returns the database open for reading and writing, opening it on first use. The manager
     * keeps it open, so callers must not close it.
     */
    public abstract SQLiteDatabase getDatabase();
}
