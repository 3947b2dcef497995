package com.kddi.kdla.jp;

/**
 * The build's constants, as an Android build generates them. This build has no keys for outside
 * services: the Yahoo sign-in key is "empty" (the sign-in screen then says so), and the help pages'
 * server is this machine.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kddi.kdla.jp";
  public static final String YAHOO_CONSUMER_KEY = "empty";
  public static final String BUY_DEVICE_UUID = "";
  public static final String CMS_FAQ_URL = "http://localhost/";
}
