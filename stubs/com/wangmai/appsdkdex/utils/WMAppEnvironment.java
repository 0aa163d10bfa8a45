/*
 * Stand-in for the wangmai ad SDK (not served): logs to Android's log and reports nowhere.
 */
package com.wangmai.appsdkdex.utils;

public class WMAppEnvironment {
    public static String VERSION_UPDATE_APP_DOWNLOAD_DIR = "wmdownload";
}
