package com.evvalio.unlock;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tpad.change.unlock.content.yin1yue4pao4pao0";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyonghui";
  public static final int VERSION_CODE = 457;
  public static final String VERSION_NAME = "3.5.16";
  public static final String invitCode = "";
  public static final boolean SHOW_AD = true;
  public static final boolean SHOW_MAKE_MONEY = true;
}
