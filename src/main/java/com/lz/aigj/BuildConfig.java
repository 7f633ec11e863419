package com.lz.aigj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.wannehezi.xiezuobao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xw_xiaomi";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.0";
  public static final String APPLICATION = "AI_TOOL";
}
