package com.belvenex.www.kalkulatorakustyczny;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.belvenex.www.kalkulatorakustyczny";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30302;
  public static final String VERSION_NAME = "3.3.2";
}
