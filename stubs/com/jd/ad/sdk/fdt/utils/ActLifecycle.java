/*
 * Stand-in for the JD ad SDK's activity lifecycle helper (not served): its listener type only.
 */
package com.jd.ad.sdk.fdt.utils;

import android.app.Activity;

public class ActLifecycle {
    public interface OnLifecycleChangeListener {
        void onActivityResumed(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityPaused(Activity activity);
    }
}
