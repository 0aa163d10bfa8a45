/*
 * Stand-in for the wangmai ad SDK (not served): logs to Android's log and reports nowhere.
 */
package com.wangmai.common.utils;

import android.util.Log;

public class DebugLog {
    public static void release_e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void release_w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void D(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void W(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
}
