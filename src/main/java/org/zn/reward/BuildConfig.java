package org.zn.reward;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "org.zn.reward";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100500;
  public static final String VERSION_NAME = "1.0.5";
  public static final String ARM64_PACKAGE_NAME = "org.zn.reward.addon.arm64";
  public static final boolean TINKER_ENABLE = Boolean.parseBoolean("true");
}
