/*
 * Reads province, city and county names from a bundled address database and returns them as plain
 * string lists. The constructor gives an SDCardDBManager the database path, the file name and the
 * raw city_list resource. Each query then goes through SQLiteTemplate over that manager and keeps
 * only the name column of each row. One instance serves the whole process and is built by the
 * first getInstance call.
 */
package com.jalnerel.train.model.db_.data_manager;

import android.content.Context;
import android.database.Cursor;

import com.jalnerel.train.R;
import com.jalnerel.train.model.db_.SQLiteTemplate;
import com.jalnerel.train.model.db_.db_manager.SDCardDBManager;

import java.util.List;
import java.util.Map;

/**
 * 本地数据库数据管理类
 */
public class AddressLocalDataManager extends BaseDataManager {
    private final static String DB_NAME = "address_data.db";

    private SDCardDBManager manager;
    private static AddressLocalDataManager sAddressLocalDataManager; // 单例

    private AddressLocalDataManager(Context context, String dbPath, String dbName) {
        super(context);
        // The manager is set up only here and every query below reuses it, so the path and name
        // given on the first call stay in force.
        manager = SDCardDBManager.getInstance(this.context, dbPath, dbName);
        manager.setDBAssertId(R.raw.city_list);
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads from both building it. Once it exists, later dbPath and dbName
     * arguments have no effect.
     */
    private static AddressLocalDataManager getInstance(Context context, String dbPath, String dbName) {
        if (sAddressLocalDataManager == null) {
            synchronized (AddressLocalDataManager.class) {
                if (sAddressLocalDataManager == null) {
                    sAddressLocalDataManager = new AddressLocalDataManager(context, dbPath, dbName);
                }
            }
        }

        return sAddressLocalDataManager;
    }

    public static AddressLocalDataManager getInstance(Context context) {
        return getInstance(context, SDCardDBManager.getNativeDBPath(context), DB_NAME);
    }

    /**
     * 获取省列表
     * @return 返回省列表
     */
    public List<String> getProvinceList() {
        return SQLiteTemplate.getInstance(manager, false)
                .queryForList(new SQLiteTemplate.RowMapper<String>() {
                                  @Override
                                  public String mapRow(Cursor cursor, int arg1) {
                                      // Each row gives only its name column; the row index is not
                                      // used.
                                      return cursor.getString(cursor.getColumnIndex("name"));
                                  }
                              }, "select name from sp_xz_province where code <= 650000 "
                        , new String[]{});
    }

    /**
     * Matches by prefix: the bound argument is provinceCode plus %, so "AB" becomes "AB%" and any
     * full_name that starts with AB matches.
     */
    public List<String> getCityList(final String provinceCode) {
        return SQLiteTemplate.getInstance(manager, false)
                .queryForList(new SQLiteTemplate.RowMapper<String>() {
                                  @Override
                                  public String mapRow(Cursor cursor, int arg1) {
                                      return cursor.getString(cursor.getColumnIndex("name"));
                                  }
                              }, "select name from sp_xz_county where full_name like ?"
                        , new String[]{provinceCode + "%"});
    }

    /**
     * Matches anywhere in full_name: cityCode is wrapped in % on both sides, so "AB" becomes
     * "%AB%".
     */
    public List<String> getCountyList(final String cityCode) {
        return SQLiteTemplate.getInstance(manager, false)
                .queryForList(new SQLiteTemplate.RowMapper<String>() {
                                  @Override
                                  public String mapRow(Cursor cursor, int arg1) {
                                      return cursor.getString(cursor.getColumnIndex("name"));
                                  }
                              }, "select name from sp_xz_district where full_name like ?"
                        , new String[]{"%" + cityCode + "%"});
    }

    public Map<String, List<String>> getCityMap() {
        return null;
    }

    public Map<String, List<String>> getCountyMap() {
        return null;
    }
}
