/*
 * Copies a bundled car database out of a raw resource on first use, opens it and builds a list of
 * brands, each holding its own car types. getCarBrandList reads every type row, then every brand
 * row, attaches to each brand the types whose carBrand_id equals its id, and gives each brand an
 * index letter from setWord. setWord keeps a leading letter or digit as it is. It turns a leading
 * Chinese character into an uppercase letter by way of its GBK code and convert's range tables.
 */
package com.jalnerel.train.model.db_.data_manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.jalnerel.train.R;
import com.jalnerel.train.model.forum.CarDataBean;
import com.jalnerel.train.model.forum.CarTypeData;
import com.jalnerel.train.utils.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarDataBeanManager {

    private ArrayList<CarDataBean> mDatas;
    private ArrayList<CarTypeData> carTypeDatas;
    private Context mContext;
    private SQLiteDatabase database;
    public static final String PACKAGE_NAME = "com.jalnerel.train";
    /**
     * Built from the data directory path. Where that path is "/data", the result is
     * "/data/data/com.jalnerel.train/databases".
     */
    public static final String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + PACKAGE_NAME +"/databases";  //在手机里存放数据库的位置
    public static final String DB_NAME = "car_data.db";
    /**
     * Subtracted from each GBK byte in convert to reach the values that secPosValueList holds.
     */
    private static final int GB_SP_DIFF = 160;
    /**
     * Size in bytes of each chunk read while copying the raw resource.
     */
    private final int BUFFER_SIZE = 400 * 1000;
    private static final int DB_VERSION = 1;
    /**
     * 存放国标一级汉字不同读音的起始区位码
     */
    private static final int[] secPosValueList = {1601, 1637, 1833, 2078, 2274,
            2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
            4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    /**
     * 存放国标一级汉字不同读音的起始区位码对应读音
     */
    private static final char[] firstLetter = {'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
            'w', 'x', 'y', 'z'};

    /**
     * The database is opened at once, so database may already be null when the constructor
     * returns.
     */
    public CarDataBeanManager(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
        carTypeDatas = new ArrayList<>();
        init();
    }

    /**
     * 初始化数据 使用系统自带的SQLite来创建和打开数据库
     */
    private void init() {
        // If opening fails, database stays null and getCarBrandList skips its queries.
        database = openDatabase(DB_PATH + "/" + DB_NAME);
    }

    /**
     * 数据库文件不存在时先从raw资源复制到给定路径，然后打开数据库
     */
    private SQLiteDatabase openDatabase(String dbfile) {
        // The copy runs only when the file is absent. An existing file is opened as is; a copy
        // that stops partway removes its incomplete file.
        try {
            File file = new File(dbfile);
            if (!file.exists()) {
                // Creates the parent directory when it is missing so that FileOutputStream can
                // create the file.
                file.getParentFile().mkdirs();
                InputStream stream = mContext.getResources().openRawResource(
                        R.raw.car_list);
                FileOutputStream fos = null;
                boolean copied = false;
                try {
                    fos = new FileOutputStream(dbfile);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count = 0;
                    // read returns -1 at end of stream; only the count of bytes actually read in
                    // each chunk is written.
                    while ((count = stream.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    // Closing here and then nulling fos keeps the finally block from closing it a
                    // second time. copied turns true only after the loop and this close have both
                    // finished.
                    fos.close();
                    fos = null;
                    copied = true;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                    if (!copied) {
                        file.delete();
                    }
                }
            }
            // Opens the copied or existing file; openOrCreateDatabase creates an empty database if
            // no file is there.
            return SQLiteDatabase.openOrCreateDatabase(
                    dbfile, null);
        } catch (FileNotFoundException e) {
            MyToast.showToast("错误");
            e.printStackTrace();
        } catch (IOException e) {
            MyToast.showToast("错误");
            e.printStackTrace();
        }
        // Reached only after an IOException has been reported by toast, so callers get null.
        return null;
    }

    public ArrayList<CarDataBean> getCarBrandList() {
        if (database != null) {
            // Types are loaded first into carTypeDatas so that each brand row below can collect
            // its own types from them.
            final Cursor c1 = database.rawQuery("select * from type", null);
            while (c1.moveToNext()) {
                CarTypeData carTypeData = new CarTypeData();
                carTypeData.id = c1.getInt(c1.getColumnIndex("id"));
                carTypeData.carBrand_id = c1.getInt(c1.getColumnIndex("carBrand_id"));
                carTypeData.car_manufacturer = c1.getString(c1.getColumnIndex("car_manufacturer"));
                carTypeData.car_series = c1.getString(c1.getColumnIndex("car_series"));
                carTypeDatas.add(carTypeData);
            }
            c1.close();

            final Cursor c = database.rawQuery("select * from brand", null);
            while (c.moveToNext()) {
                CarDataBean car = new CarDataBean();
                car.id = c.getInt(c.getColumnIndex("id"));
                car.car_brand = c.getString(c.getColumnIndex("car_brand"));
                car.word = setWord(car.car_brand);
                ArrayList<CarTypeData> carTypeDataList = new ArrayList<>();
                // Linear scan of all types for each brand: a type joins this brand when its
                // carBrand_id equals the brand id.
                for (int i = 0; i < carTypeDatas.size(); i++) {
                    if (carTypeDatas.get(i).carBrand_id == car.id) {
                        carTypeDataList.add(carTypeDatas.get(i));
                    }
                }
                car.setDatas(carTypeDataList);
                mDatas.add(car);
            }
            c.close();
        }
        return mDatas;
    }


    /**
     * Returns "*" for null or empty input. Otherwise it takes the first character: "bmw" gives "b"
     * (case kept), "3x" gives "3", and a Chinese character goes through GBK and convert.
     */
    public String setWord(String content) {
        String word = null;
        if (content == null || content.equals("")){
            word = "*";
        }else {
            word = content.substring(0, 1);
        }

        // Checked before the Chinese test, so this character returns "O" directly without going
        // through convert.
        if (word.equals("讴")){
            word = "O";
        }
        Matcher m = Pattern.compile("[0-9]*").matcher(word);
        Matcher m1 = Pattern.compile("[a-zA-Z]").matcher(word);
        boolean LetMatch = m1.matches();
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        if (p.matcher(word).matches()) {
            //如果这个字符是汉字
            byte[] bytes = null;
            try {
                bytes = String.valueOf(word).getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // GBK lead bytes are 0x81 or above, and a signed Java byte holds these as negative
            // values. A positive first byte therefore means no two-byte code, and the result is
            // "*".
            if (bytes[0] > 0) {
                //首字节为正，不按区位码处理
                word = "*";
            } else {
                word = String.valueOf(convert(bytes));
            }
        }
        return word;
    }
    /**
     * 根据一个汉字的GBK编码返回其拼音首字母（大写）
     */
    static String convert(byte[] bytes) {
        // The two shifted bytes form chartIndex = first * 100 + second. Entry j of firstLetter is
        // used when chartIndex lies in the half-open range from secPosValueList[j] to
        // secPosValueList[j + 1]. Example: shifted bytes 16 and 1 give 1601, which falls in the
        // first range, so 'a' is chosen and "A" is returned.
        char ch = '-';
        // Works through byte wraparound and changes the caller's array: 0xB0 is held as -80, and
        // -80 - 160 = -240 narrows back to 16, the same as 176 - 160.
        for (int j = 0; j < bytes.length; j++) {
            //GBK编码字节转换为区位码，以便于和secPosValueList[]中的数据对应
            bytes[j] -= GB_SP_DIFF;
        }
        //这个字的区位码
        int chartIndex = bytes[0] * 100 + bytes[1];
        //对汉字开始匹配
        for (int j = 0; j < 23; j++) {
            //遍历整个数组
            if (chartIndex >= secPosValueList[j] && chartIndex < secPosValueList[j + 1]) {
                //匹配成功的列下标和其对应的数组的值
                ch = firstLetter[j];
                break;
            }
        }
        StringBuffer buffer = new StringBuffer();
        // Only letters change case; '-' passes through unchanged, so an index outside every range
        // returns "-".
        buffer.append(Character.toUpperCase(ch));
        return buffer.toString();
    }

    /**
     * 释放资源
     */
    public void close() {
        // Closes the database that the constructor opened.
        database.close();
    }
}
