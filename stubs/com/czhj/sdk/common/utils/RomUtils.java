/*
 * Stand-in for the Sigmob SDK's ROM helper (not served): tells a Huawei device by its maker.
 */
package com.czhj.sdk.common.utils;

import android.os.Build;

public class RomUtils {
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
