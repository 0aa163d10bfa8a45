/*
 * Holds empty static bodies for three callbacks of ActLifecycle.OnLifecycleChangeListener. Each
 * takes the listener and the activity as arguments, reads neither and returns at once, so calling
 * one has no effect.
 */
package app.lifecycle.defaults;

import android.app.Activity;

import com.jd.ad.sdk.fdt.utils.ActLifecycle;

public final class LifecycleListenerDefaults {

    public static void $default$onActivityResumed(ActLifecycle.OnLifecycleChangeListener listener, Activity activity) {
    }

    public static void $default$onActivityStopped(ActLifecycle.OnLifecycleChangeListener listener, Activity activity) {
    }

    public static void $default$onActivityPaused(ActLifecycle.OnLifecycleChangeListener listener, Activity activity) {
    }
}
