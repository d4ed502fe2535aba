package com.jalnerel.train;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.jalnerel.train";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "3.2.13";
  // Fields from default config.
  public static final boolean LOG_DEBUG = false;
}
