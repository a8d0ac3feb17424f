package com.belbevik.sd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belbevik.app29";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1102;
  public static final String VERSION_NAME = "2.0.1";
}
