package com.app.mrgohome;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.app.mrgohome";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.6.8.5.7";
  public static final int VERSION_CODE = 103;
  // Fields from build type: release
}
