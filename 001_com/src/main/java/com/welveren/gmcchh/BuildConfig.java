package com.welveren.gmcchh;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.welveren.gmcchh";
  public final static String BUILD_TYPE = "release";
  public final static String CHANNEL_CODE = "MRAZ_0000";
  public final static int VERSION_CODE = 49;
  public final static String VERSION_NAME = "5.2.0";
  public final static boolean ENABLE_LOGS = false;
}
