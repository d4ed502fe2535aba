/*
 * Copies the city database bundled in assets into the app's database directory, and reads and
 * writes whole text files in private internal storage. It also reads the order_config asset and
 * reports whether an internal copy of that file exists and when it was last changed. Both readers
 * join lines with their line breaks dropped. Every I/O failure is printed and swallowed: readers
 * then return "", and writers leave nothing behind or a file that may be partial.
 */
package com.jalnerel.train.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class DataFileUtils {

    /**
     * One name serves both the asset read by readStrFromAssets and the internal file checked by
     * getLastModifiedTime and isExistConfigFile; writeString with this name creates that internal
     * file, because openFileOutput writes into getFilesDir.
     */
    public static final String ORDER_CONFIG_FILE_NAME = "order_config";
    public static final String CITY_DB_NAME = "city.db";

    /**
     * 导入定位数据库到手机
     */
    public static void writeDB2Data(Context context) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // The asset is opened before the target, so a missing asset throws before any output
            // file is created, and an existing database copy is left untouched.
            inputStream = context.getResources().getAssets().open(CITY_DB_NAME);
            File f = context.getDatabasePath(CITY_DB_NAME);
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdir();
            }
            // FileOutputStream truncates an existing file, so a repeat call replaces the previous
            // copy.
            outputStream = new FileOutputStream(f);
            byte[] buf = new byte[10 * 1024];
            int len;
            // Only len bytes are written because the last read can fill the buffer only partly;
            // for example, a 25600-byte asset reads as 10240, 10240 and 5120 bytes.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A non-null stream means the target was already opened, so the partial copy is
            // deleted and isExistDB will not report a truncated database as present.
            if (outputStream != null) {
                context.getDatabasePath(CITY_DB_NAME).delete();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Tests only that the file exists, not its contents; the path is logged at error level.
     */
    public static boolean isExistDB(Context context) {
        File f = context.getDatabasePath(CITY_DB_NAME);
        Timber.e(f.getAbsolutePath());
        return f.exists();
    }

    /**
     * 创建文件夹
     */
    public static void createDir(Context context) {
        File dir = context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 读数据
     */
    public static String readString(Context context, String fileName) {
        FileInputStream in = null;
        BufferedReader reader = null;
        try {
            in = context.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder sb = new StringBuilder();
            // readLine strips line terminators, so a file holding "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an open or read failure, so a missing file and an empty file both
        // yield "".
        return "";
    }

    public static void writeString(Context context, String data, String fileName) {
        createDir(context);
        FileOutputStream out = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces existing content instead of
            // appending.
            out = context.openFileOutput(fileName, 0);
            // Encodes as UTF-8, while readString decodes with the platform default charset.
            out.write(data.getBytes("utf-8"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 从assets中的order_config文件读取数据
     */
    public static String readStrFromAssets(final Context context) {
        BufferedReader reader = null;
        try {

            // Decoded explicitly as UTF-8; line breaks are dropped as in readString.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ORDER_CONFIG_FILE_NAME), "utf-8"));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 获取本地OrderConfigFile文件最新修改时间
     *
     * @return 本地OrderConfigFile的修改时间
     */
    public static long getLastModifiedTime(Context context) {
        File f = new File(context.getFilesDir(), ORDER_CONFIG_FILE_NAME);
        if (isExistConfigFile(context)) {
            // Milliseconds since the epoch; -1 below marks a missing file.
            return f.lastModified();
        }
        return -1;
    }

    public static boolean isExistConfigFile(Context context) {
        File f = new File(context.getFilesDir(), ORDER_CONFIG_FILE_NAME);
        if (f.exists()) {
            return true;
        }
        return false;
    }
}
