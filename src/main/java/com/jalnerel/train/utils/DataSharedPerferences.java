/*
 * Wraps a single process-wide default SharedPreferences behind static synchronized getters and
 * setters for strings, booleans, ints, longs and floats, plus the key names used with them.
 * InitDataShared must run first. Until it does, setters write nothing and return false, getters
 * return the caller's default, and RefushData returns null. Writes use commit, so they finish on
 * disk before returning and report success. Because every accessor is static synchronized, calls
 * from different threads run one at a time on the class lock.
 */
package com.jalnerel.train.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class DataSharedPerferences {
    public static final String PASSWORD = "user_password";
    public static final String PHONE = "user_phone";
    public static final String JOB_TYPE = "job_type";
    public static final String JOB_TYPE_NAME = "job_type_name";
    public static final String ORDERS_TYPE = "orders_type";
    public static final String ORDERS_TYPE_NAME = "orders_type_name";
    public static final String RECRUIT_CITY = "recruit_city";
    public static final String RECRUIT_CITY_CODE = "recruit_city_code_str";
    public static final String IS_PHONE_LONG = "is_phone_login";
    public static final String IS_FIRST_START_FORUM = "first_start_forum";
    public static final String IS_FIRST_START_NEWS = "first_start_news";
    public static final String IS_FIRST_ROB = "is_first_rob";
    public static final String IS_FIRST_MODIFY_PRICE = "is_first_modify_price";
    public static final String ADDRESS_CACHE = "address_cache";

    public static final String ERROR_CODE_VERSION = "errorcode_version";
    public static final String DB_VERSION = "db_version";
    public static final String DEVICE_TOKEN_KEY = "device_token_key_";
    public static final String USER_ID_KEY = "user_id_key";
    public static final String LOGIN_APP_MODE = "app_mode";
    public static final String LOGIN_TOKEN = "token";
    /**
     * Null until InitDataShared runs; every accessor checks it before use.
     */
    private static SharedPreferences mPrefs;
    /**
     * Mode selectors for RefushData; any other value makes it do nothing and return null.
     */
    public static final int DATA_SET = 0;
    public static final int DATA_GET = 1;
    public static final String IS_BUNDING_BABY = "is_bunding_baby";
    public static final String IS_FIRST_FORUM_QUESTION = "first_question";
    public static final String ORDERS_DETAILS_FIRST = "first_time";
    public static final String LOGIN_ALI_USER_ID = "ali_user_id";
    public static final String LOGIN_ALI_USER_PWD = "ali_password";


    /**
     * Only the first call has any effect, and later contexts are ignored. The default preferences
     * file belongs to the app package, so any Context of the app reaches the same data.
     */
    public static void InitDataShared(Context context) {
        if (mPrefs == null) {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    /**
     * A single string entry point. DATA_SET stores value and always returns null. DATA_GET returns
     * the stored string, or value as the default when the key is absent.
     */
    public static synchronized String RefushData(int mode, String key, String value) {
        String tagName = "DataSharedPerferences";
        String ret = null;
        if (mPrefs == null) {
            Log.i(tagName, "mPrefs is null!");
            return ret;
        }
        if (mode == DATA_SET) {
            // A null key or null value writes nothing, so this path never removes an entry.
            if (key != null && value != null) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString(key, value);
                // The commit result is discarded here, unlike in setString.
                editor.commit();
            }
        } else if (mode == DATA_GET) {
            if (key != null) {
                // As with the getters below, a key stored under a different type makes
                // SharedPreferences throw ClassCastException.
                ret = mPrefs.getString(key, value);
            }
        }
        return ret;
    }

    /**
     * Returns the commit result, which is also false before initialisation.
     */
    public static synchronized boolean setString(String k, String v) {
        if (mPrefs != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(k, v);
            return editor.commit();
        }
        return false;
    }

    /**
     * The default v is returned both for an absent key and before initialisation.
     */
    public static synchronized String getString(String k, String v) {
        if (mPrefs != null) {
            return mPrefs.getString(k, v);
        }
        return v;
    }

    public static synchronized boolean setBoolean(String k, boolean v) {
        if (mPrefs != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean(k, v);
            return editor.commit();
        }
        return false;
    }

    public static synchronized boolean getBoolean(String k, boolean v) {
        if (mPrefs != null) {
            return mPrefs.getBoolean(k, v);
        }
        return v;
    }

    public static synchronized boolean setInt(String k, int v) {
        if (mPrefs != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(k, v);
            return editor.commit();
        }
        return false;
    }

    public static synchronized int getInt(String k, int v) {
        if (mPrefs != null) {
            return mPrefs.getInt(k, v);
        }
        return v;
    }

    public static synchronized boolean setLong(String k, long v) {
        if (mPrefs != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putLong(k, v);
            return editor.commit();
        }
        return false;
    }

    public static synchronized long getLong(String k, long v) {
        if (mPrefs != null) {
            return mPrefs.getLong(k, v);
        }
        return v;
    }

    public static synchronized boolean setFloat(String k, float v) {
        if (mPrefs != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putFloat(k, v);
            return editor.commit();
        }
        return false;
    }

    public static synchronized float getFloat(String k, float v) {
        if (mPrefs != null) {
            return mPrefs.getFloat(k, v);
        }
        return v;
    }

    /**
     * Stores an int exactly as setInt does, so getInt and getLastCourse read the same value for
     * the same key.
     */
    public static synchronized boolean setLastCourse(String k, int v) {
        if (mPrefs != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(k, v);
            return editor.commit();
        }
        return false;
    }

    /**
     * Same lookup as getInt; v is returned when the key is absent or before initialisation.
     */
    public static synchronized int getLastCourse(String k, int v) {
        if (mPrefs != null) {
            return mPrefs.getInt(k, v);
        }
        return v;
    }

}
