/*
 * Stand-in for the TopOn (anythink) ad SDK (not served). It loads a blank ad for any non-empty
 * placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSdkStandIn;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdReady() {
        return ATSdkStandIn.isReady(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSdkStandIn.load(placementId, () -> {
            if (listener != null) listener.onRewardedVideoAdLoaded();
        }, error -> {
            if (listener != null) listener.onRewardedVideoAdFailed(error);
        });
    }

    /** Plays the blank video through: start, reward, end, close. */
    public void show(Activity activity) {
        if (!ATSdkStandIn.consume(placementId) || listener == null) return;
        ATAdInfo info = new ATAdInfo(placementId);
        ATSdkStandIn.post(() -> listener.onRewardedVideoAdPlayStart(info));
        ATSdkStandIn.post(() -> listener.onReward(info));
        ATSdkStandIn.post(() -> listener.onRewardedVideoAdPlayEnd(info));
        ATSdkStandIn.post(() -> listener.onRewardedVideoAdClosed(info));
    }
}
