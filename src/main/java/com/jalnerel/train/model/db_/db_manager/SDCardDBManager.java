package com.jalnerel.train.model.db_.db_manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A prebuilt database shipped as a raw resource. On first use the resource given to
 * setDBAssertId is copied to dbPath/dbName and then opened from there; an existing copy is
 * opened as it is.
 */
public class SDCardDBManager extends DBManager {
    private static final Map<String, SDCardDBManager> sInstances = new HashMap<>();

    private final Context mContext;
    private final File mDbFile;
    private int mDbAssertId;
    private SQLiteDatabase mDatabase;

    private SDCardDBManager(Context context, File dbFile) {
        mContext = context;
        mDbFile = dbFile;
    }

    /**
     * One manager per database file for the life of the process.
     */
    public static synchronized SDCardDBManager getInstance(Context context, String dbPath, String dbName) {
        File dbFile = new File(dbPath, dbName);
        String key = dbFile.getAbsolutePath();
        SDCardDBManager manager = sInstances.get(key);
        if (manager == null) {
            manager = new SDCardDBManager(context.getApplicationContext(), dbFile);
            sInstances.put(key, manager);
        }
        return manager;
    }

    /**
     * The app's databases folder, e.g. "/data/data/com.jalnerel.train/databases".
     */
    public static String getNativeDBPath(Context context) {
        return context.getApplicationInfo().dataDir + "/databases";
    }

    /**
     * Sets the raw resource id (R.raw.*) that the database is copied from.
     */
    public void setDBAssertId(int dbAssertId) {
        mDbAssertId = dbAssertId;
    }

    @Override
    public synchronized SQLiteDatabase getDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            if (!mDbFile.exists()) {
                copyFromResource();
            }
            mDatabase = SQLiteDatabase.openDatabase(mDbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
        return mDatabase;
    }

    /**
     * Copies the raw resource to a temporary file and renames it into place, so a copy cut short
     * is never taken for the database.
     */
    private void copyFromResource() {
        File dir = mDbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        File temp = new File(mDbFile.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mContext.getResources().openRawResource(mDbAssertId);
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            out = null;
            if (!temp.renameTo(mDbFile)) {
                throw new IOException("cannot rename " + temp + " to " + mDbFile);
            }
        } catch (IOException e) {
            //noinspection ResultOfMethodCallIgnored
            temp.delete();
            throw new IllegalStateException("cannot copy database " + mDbFile, e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
