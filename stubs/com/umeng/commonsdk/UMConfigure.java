/*
 * Stand-in for the Umeng common SDK (not served): keeps what it was given, sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    /** Whether init ran: the app starts Umeng only once the user has agreed. */
    public static boolean inited;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        inited = true;
    }

    public static void setProcessEvent(boolean enable) {
    }
}
