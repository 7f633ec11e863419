package com.ly.tool;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ly.tool";
  public static final String BUILD_TYPE = "release";
  public static final String API_PREFIX = "/xly/webcloud/";

  public static final String BASE_URL = "https://api.example";

  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";

  public static final String APPLICATION = "AI_TOOL";
}
