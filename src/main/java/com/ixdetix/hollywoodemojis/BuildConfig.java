package com.ixdetix.hollywoodemojis;

/**
 * Automatic config file, shouldn't be changed manually.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixdetix.hollywoodemojis";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.8";
  @Deprecated
  public static final String PACKAGE_NAME = "com.ixdetix.hollywoodemojis";
}
