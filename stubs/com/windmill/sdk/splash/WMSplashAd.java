/*
 * Stand-in for the WindMill (Sigmob) mediation SDK (not served). It loads a blank ad for any
 * non-empty placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.windmill.sdk.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.WindMillStandIn;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd {
    private final String placementId;
    private final WMSplashAdListener listener;
    private boolean ready;

    public WMSplashAd(Context context, String placementId, WMSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAdOnly() {
        WindMillStandIn.load(placementId, new WindMillStandIn.LoadResult() {
            public void loaded() {
                ready = true;
                listener.onSplashAdSuccessLoad(placementId);
            }

            public void failed(WindMillError error) {
                listener.onSplashAdFailToLoad(error, placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the blank splash in the container, then closes it. */
    public void showAd(ViewGroup container) {
        if (!ready) return;
        ready = false;
        View blank = new View(container.getContext());
        container.addView(blank, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdInfo info = new AdInfo(placementId);
        WindMillStandIn.post(() -> listener.onSplashAdSuccessPresent(info));
        WindMillStandIn.post(() -> {
            container.removeView(blank);
            listener.onSplashClosed(info, null);
        });
    }
}
