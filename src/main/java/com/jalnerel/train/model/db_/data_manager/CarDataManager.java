/*
 * Looks up car year entries in the bundled car database and returns id and name pairs. One
 * instance is built on first use with an SDCardDBManager that is given the native database path,
 * car_data.db and the raw car_list resource. Each query goes through SQLiteTemplate over that
 * manager.
 */
package com.jalnerel.train.model.db_.data_manager;

import android.content.Context;
import android.database.Cursor;

import com.jalnerel.train.R;
import com.jalnerel.train.model.db_.SQLiteTemplate;
import com.jalnerel.train.model.db_.db_manager.SDCardDBManager;
import com.jalnerel.train.model.recruit.IdAndNameData;

import java.util.List;

/**
 * 本地数据库数据管理类
 */
public class CarDataManager extends BaseDataManager {
    private final static String DB_NAME = "car_data.db";

    private SDCardDBManager manager;
    private static CarDataManager sCarDataManager; // 单例

    private CarDataManager(Context context, String dbPath, String dbName) {
        super(context);
        // The manager is built only here, so every later query uses the path and name from the
        // first getInstance call.
        manager = SDCardDBManager.getInstance(this.context, dbPath, dbName);
        manager.setDBAssertId(R.raw.car_list);
    }

    /**
     * Double-checked locking; once the instance exists, the arguments of later calls are ignored.
     */
    private static CarDataManager getInstance(Context context, String dbPath, String dbName) {
        if (sCarDataManager == null) {
            synchronized (CarDataManager.class) {
                if (sCarDataManager == null) {
                    sCarDataManager = new CarDataManager(context, dbPath, dbName);
                }
            }
        }

        return sCarDataManager;
    }

    public static CarDataManager getInstance(Context context) {
        return getInstance(context, SDCardDBManager.getNativeDBPath(context), DB_NAME);
    }

    /**
     * Returns every time row whose type_id equals typeId; typeId + "" turns the int into the
     * string bind argument. Each pair's id is type_id and its name is car_time.
     */
    public List<IdAndNameData> getCarYearsList(final int typeId) {
        return SQLiteTemplate.getInstance(manager, false)
                .queryForList(new SQLiteTemplate.RowMapper<IdAndNameData>() {
                                  @Override
                                  public IdAndNameData mapRow(Cursor cursor, int arg1) {
                                      IdAndNameData idAndNameData = new IdAndNameData();
                                      idAndNameData.setId(cursor.getInt(cursor.getColumnIndex("type_id")));
                                      idAndNameData.setName(cursor.getString(cursor.getColumnIndex("car_time")));
                                      return idAndNameData;
                                  }
                              }, "select type_id, car_time from time where type_id = ?"
                        , new String[]{typeId + ""});
    }
}
