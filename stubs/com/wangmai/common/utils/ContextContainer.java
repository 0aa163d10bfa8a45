/*
 * Stand-in for the wangmai ad SDK (not served): logs to Android's log and reports nowhere.
 */
package com.wangmai.common.utils;

import android.content.Context;

import com.core.di.MainApplication;

public class ContextContainer {
    public static Context getApplicationContext() {
        return MainApplication.Companion.getCONTEXT();
    }
}
