/*
 * Stand-in for the wangmai ad SDK (not served): logs to Android's log and reports nowhere.
 */
package com.wangmai.appsdkdex;

public class WMDexAdHelper {
    /** The SDK's tracking server cannot be had. */
    public static String baseTrackUrl = "";
}
