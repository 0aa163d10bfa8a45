/*
 * Stand-in for the WindMill (Sigmob) mediation SDK (not served). It loads a blank ad for any
 * non-empty placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.windmill.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class WindMillStandIn {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private WindMillStandIn() {
    }

    public interface LoadResult {
        void loaded();

        void failed(WindMillError error);
    }

    public static void load(String placementId, LoadResult result) {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) result.failed(new WindMillError(600100, "placementId is empty"));
            else result.loaded();
        });
    }

    public static void post(Runnable step) {
        main.post(step);
    }
}
