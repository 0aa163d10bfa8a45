/*
 * Stand-in for the WindMill (Sigmob) mediation SDK (not served). It loads a blank ad for any
 * non-empty placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.windmill.sdk.reward;

import android.content.Context;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.WindMillStandIn;

public class WMRewardAd {
    private final String placementId;
    private boolean ready;

    public WMRewardAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Loads the ad: onLoaded when it is filled, onFailed with the SDK's error else. */
    public void loadAd(Runnable onLoaded, java.util.function.Consumer<WindMillError> onFailed) {
        WindMillStandIn.load(placementId, new WindMillStandIn.LoadResult() {
            public void loaded() {
                ready = true;
                onLoaded.run();
            }

            public void failed(WindMillError error) {
                onFailed.accept(error);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
