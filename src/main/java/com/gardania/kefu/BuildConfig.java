package com.gardania.kefu;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.gardania.kefu";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://service.example";
  public static final int VERSION_CODE = 520;
  public static final String VERSION_NAME = "4.9.30";
  public static final boolean DEBUG = false;
}
