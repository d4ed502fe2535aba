/*
 * Provides null-safe equality and boxes primitive arrays into wrapper arrays, element by element
 * in index order.
 */
package com.jalnerel.train.utils;

/**
 * Object helpers used by ArrayUtils.
 */
public class ObjectUtils {
    private ObjectUtils() {
        // Throwing here blocks instances even when the constructor is called by reflection.
        throw new AssertionError();
    }

    /**
     * True when both are null or actual.equals(expected).
     */
    public static boolean isEquals(Object actual, Object expected) {
        return actual == expected || (actual != null && actual.equals(expected));
    }

    public static Long[] transformLongArray(long[] source) {
        // A null source throws NullPointerException here; an empty source gives an empty array.
        Long[] destination = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            destination[i] = source[i];
        }
        return destination;
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] destination = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            destination[i] = source[i];
        }
        return destination;
    }
}
