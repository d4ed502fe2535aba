package com.jalnerel.train.utils;

/**
 * Log calls of the app, passed on to timber.log.Timber. Nothing is printed until a tree is
 * planted there.
 */
public class Timber {
    private Timber() {
    }

    public static void d(String message, Object... args) {
        timber.log.Timber.d(message, args);
    }

    public static void i(String message, Object... args) {
        timber.log.Timber.i(message, args);
    }

    public static void e(String message, Object... args) {
        timber.log.Timber.e(message, args);
    }
}
