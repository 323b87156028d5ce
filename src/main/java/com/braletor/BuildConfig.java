package com.braletor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean RC = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bradedex.rzkp.cps";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jinkeRenzhekuaipaoUnity3d";
  public static final String FLAVOR_channel = "bradedex";
  public static final String FLAVOR_game = "renzhekuaipao";
  public static final String FLAVOR_gametype = "unity3d";
  public static final int VERSION_CODE = 152;
  public static final String VERSION_NAME = "2.0.0";
  public static final String CLASS_NAME = "WXEntryActivity";
  public static final String CLASS_PATH = "com.bradedex.rzkp.cps.wxapi";
  public static final String SUPER_CLASS_NAME = "";
  public static final String SUPER_CLASS_PATH = "";
  public static final String VENDOR = "cps";
}
