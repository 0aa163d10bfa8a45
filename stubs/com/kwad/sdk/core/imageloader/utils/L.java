/*
 * Stand-in for the kwad ad SDK's log helper (not served): writes to Android's log.
 */
package com.kwad.sdk.core.imageloader.utils;

import android.util.Log;

public class L {
    public static void e(String message) {
        Log.e("L", message);
    }
}
