package com.jalnerel.train.disklru;

import java.io.File;

/**
 * File name and date helpers for cached and uploaded files.
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * The last part of path, e.g. "/a/b/photo.jpg" gives "photo.jpg". A null path gives null.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * Last modification time of the file at path in milliseconds since the epoch, or 0 when it
     * does not exist.
     */
    public static long getLastMofifyDate(String path) {
        if (path == null) {
            return 0;
        }
        return new File(path).lastModified();
    }
}
