/*
 * Stand-in for the wangmai ad SDK (not served): logs to Android's log and reports nowhere.
 */
package com.wangmai.common.utils;

public class ConstantInfo {
    /** The app asks for no external storage write for the SDK. */
    public static boolean isCanUseWriteExternal() {
        return false;
    }
}
