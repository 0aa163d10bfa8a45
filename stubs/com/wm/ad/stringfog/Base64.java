/*
 * Stand-in for the wangmai ad SDK (not served): logs to Android's log and reports nowhere.
 */
package com.wm.ad.stringfog;

public class Base64 {
    public static byte[] decode(String text, int flags) {
        return android.util.Base64.decode(text, flags);
    }
}
