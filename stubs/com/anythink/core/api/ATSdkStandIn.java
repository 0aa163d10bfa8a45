/*
 * Stand-in for the TopOn (anythink) ad SDK (not served). It loads a blank ad for any non-empty
 * placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/** The placements whose ad has loaded and not yet been shown, shared as the SDK's cache is. */
public final class ATSdkStandIn {
    private static final Set<String> ready = new HashSet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private ATSdkStandIn() {
    }

    public static synchronized boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /** Loads the placement's ad: onLoaded when it is filled, onFail with the SDK's error else. */
    public static void load(String placementId, Runnable onLoaded, ErrorCallback onFail) {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                onFail.onError(new AdError("2002", "placementId is empty"));
                return;
            }
            synchronized (ATSdkStandIn.class) {
                ready.add(placementId);
            }
            onLoaded.run();
        });
    }

    /** Shows the loaded ad once: false when there is none to show. */
    public static synchronized boolean consume(String placementId) {
        return ready.remove(placementId);
    }

    public static void post(Runnable step) {
        main.post(step);
    }

    public interface ErrorCallback {
        void onError(AdError error);
    }
}
