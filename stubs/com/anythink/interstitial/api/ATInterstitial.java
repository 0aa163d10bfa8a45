/*
 * Stand-in for the TopOn (anythink) ad SDK (not served). It loads a blank ad for any non-empty
 * placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSdkStandIn;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdReady() {
        return ATSdkStandIn.isReady(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSdkStandIn.load(placementId, () -> {
            if (listener != null) listener.onInterstitialAdLoaded();
        }, error -> {
            if (listener != null) listener.onInterstitialAdLoadFail(error);
        });
    }

    /** Plays the blank ad through to its close. */
    public void show(Activity activity) {
        if (!ATSdkStandIn.consume(placementId) || listener == null) return;
        ATAdInfo info = new ATAdInfo(placementId);
        ATSdkStandIn.post(() -> listener.onInterstitialAdShow(info));
        ATSdkStandIn.post(() -> listener.onInterstitialAdVideoStart(info));
        ATSdkStandIn.post(() -> listener.onInterstitialAdVideoEnd(info));
        ATSdkStandIn.post(() -> listener.onInterstitialAdClose(info));
    }
}
