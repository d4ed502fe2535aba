/*
 * Finds the neighbour of a value in an array: getLast returns the element before the first match,
 * and getNext returns the one after it. When isLoop is set, the search wraps around the ends. A
 * null or empty array, or a value that is not found, yields the default, which is null in the
 * short overloads. The int and long overloads box their arrays through ObjectUtils and delegate to
 * the generic methods, but they throw on an empty array instead.
 */
package com.jalnerel.train.utils;

/**
 * 数组的工具类
 */
public class ArrayUtils {
    /**
     * Throws so that the utility class cannot be instantiated, even through reflection.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    public static <V> boolean isEmpty(V[] sourceList) {
        return null == sourceList || sourceList.length == 0;
    }

    public static <V> V getLast(V[] vs, V value, V defaultVal, boolean isLoop) {
        if (isEmpty(vs)) return defaultVal;
        // With duplicates only the first match counts, for example {a,b,a} with value a gives
        // index 0.
        int index = -1;
        for (int i = 0; i < vs.length; i++) {
            if (ObjectUtils.isEquals(value, vs[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return defaultVal;
        } else {
            if (index == 0) {
                // For {1,2,3} and value 1, this returns 3 when looping and the default otherwise.
                return isLoop ? vs[vs.length - 1] : defaultVal;
            } else {
                return vs[index - 1];
            }
        }
    }

    public static <V> V getNext(V[] vs, V value, V defaultVal, boolean isLoop) {
        if (isEmpty(vs)) return defaultVal;
        int index = -1;
        for (int i = 0; i < vs.length; i++) {
            if (ObjectUtils.isEquals(value, vs[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return defaultVal;
        } else {
            if (index == vs.length - 1) {
                // For {1,2,3} and value 3, this returns 1 when looping and the default otherwise.
                return isLoop ? vs[0] : defaultVal;
            } else {
                return vs[index+1];
            }
        }
    }

    public static <V> V getLast(V[] vs, V value, boolean isLoop) {
        return getLast(vs, value, null, isLoop);
    }

    public static <V> V getNext(V[] vs, V value, boolean isLoop) {
        return getNext(vs, value, null, isLoop);
    }

    public static long getLast(long[] vs, long value, long defaultVal, boolean isLoop) {
        // Reading length means a null array throws NullPointerException here, while the generic
        // version returns the default.
        if (vs.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        return getLast(ObjectUtils.transformLongArray(vs), value, defaultVal, isLoop);
    }

    public static long getNext(long[] vs, long value, long defaultVal, boolean isLoop) {
        if (vs.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        return getNext(ObjectUtils.transformLongArray(vs), value, defaultVal, isLoop);
    }

    public static int getLast(int[] vs, int value, int defaultVal, boolean isLoop) {
        if (vs.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");

        return getLast(ObjectUtils.transformIntArray(vs), value, defaultVal, isLoop);
    }

    public static int getNext(int[] vs, int value, int defaultVal, boolean isLoop) {
        if (vs.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");

        return getNext(ObjectUtils.transformIntArray(vs), value, defaultVal, isLoop);
    }
}
