package com.jalnerel.train.disklru;

import android.content.Context;
import android.os.Environment;

import com.jalnerel.train.utils.MD5Utils;
import com.jalnerel.train.utils.Timber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Disk cache of JSON replies, one file per key in the "json" cache folder. The file name is the
 * MD5 of the key (usually a request URL), so any key gives a valid name. open must be called
 * before read and write.
 */
public class DiskLruCacheManager {
    private static final String JSON_CACHE_DIR = "json";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private File mCacheDir;

    /**
     * Picks the cache folder and creates it when missing. Calling it again is harmless.
     */
    public void open(Context context) {
        mCacheDir = getDiskCacheDir(context, JSON_CACHE_DIR);
        if (!mCacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            mCacheDir.mkdirs();
        }
    }

    /**
     * Returns the text stored under key, or null when nothing is stored or the cache is not open.
     */
    public String read(String key) {
        if (mCacheDir == null || key == null) {
            return null;
        }
        File file = new File(mCacheDir, fileName(key));
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            Timber.e("DiskLruCacheManager.read: %s", e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Stores content under key, replacing what was there. The text goes to a temporary file that
     * is then renamed, so a reader never sees half a file. Returns false when the cache is not open
     * or the write fails.
     */
    public boolean write(String key, String content) {
        if (mCacheDir == null || key == null || content == null) {
            return false;
        }
        File file = new File(mCacheDir, fileName(key));
        File temp = new File(mCacheDir, fileName(key) + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(content.getBytes(UTF_8));
            out.close();
            out = null;
            return temp.renameTo(file);
        } catch (IOException e) {
            Timber.e("DiskLruCacheManager.write: %s", e.getMessage());
            //noinspection ResultOfMethodCallIgnored
            temp.delete();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Path of the file that holds the entry for key, whether it exists or not. Needs no open.
     */
    public String getJsonFilePath(Context context, String key) {
        return new File(getDiskCacheDir(context, JSON_CACHE_DIR), fileName(key)).getAbsolutePath();
    }

    /**
     * Forgets the cache folder; open it again before the next read or write.
     */
    public void close() {
        mCacheDir = null;
    }

    /**
     * uniqueName inside the app's cache folder: the external one while shared storage is
     * mounted, the internal one otherwise. Nothing is created; uniqueName may also name a file.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    private static String fileName(String key) {
        return MD5Utils.MD5EncodeString(key.getBytes(UTF_8));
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
