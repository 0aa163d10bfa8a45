/*
 * Stand-in for the wangmai ad SDK (not served): logs to Android's log and reports nowhere.
 */
package com.wangmai.common.utils;

import android.content.Context;

public class ReportUtils {
    /** The SDK's report server cannot be had: the report is dropped. */
    public static void exReport(Context context, String url, int code, String message, String extra) {
    }
}
