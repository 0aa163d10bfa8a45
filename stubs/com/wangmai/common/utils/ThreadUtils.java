/*
 * Stand-in for the wangmai ad SDK (not served): logs to Android's log and reports nowhere.
 */
package com.wangmai.common.utils;

import android.os.Looper;

public class ThreadUtils {
    /** Whether the caller runs on the main thread; the tag only names the caller in the SDK's log. */
    public static boolean isUIThread(String tag) {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
