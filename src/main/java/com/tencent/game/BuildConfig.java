package com.tencent.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.android.driver.sixlpjc6";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sixlpj";
  public static final String CHANNEL = "";
  public static final String SPREADCODE = "";
  public static final int VERSION_CODE = 10312;
  public static final String VERSION_NAME = "10312.06.19";
  public static final int OPENPUSH = 0;
  public static final String DOMAIN = "https://app.example:8085";
}
