package com.jalnerel.train.utils;

/**
 * Regular expression helpers.
 */
public class RegexpUtils {
    private RegexpUtils() {
    }

    /**
     * Keeps only the Chinese characters (U+4E00 to U+9FA5) of str, e.g. "张a三1" gives "张三". A null
     * str gives null.
     */
    public static String filterChinese(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("[^\\u4e00-\\u9fa5]", "");
    }
}
