package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics crash-reporting service, which is not served: it sends nothing
 * anywhere and only writes the calls CommonUtils makes to the device log.
 */
public final class Crashlytics {
  private static final String TAG = "Crashlytics";

  private Crashlytics() {}

  public static void log(String message) {
    Log.d(TAG, message);
  }

  public static void setUserIdentifier(String identifier) {
    Log.d(TAG, "user id: " + identifier);
  }

  public static void setUserName(String name) {
    Log.d(TAG, "user name: " + name);
  }

  public static void setString(String key, String value) {
    Log.d(TAG, key + "=" + value);
  }
}
