/*
 * Loads one ad through the ad SDK and shows it once loaded, turning SDK events into calls on the
 * facade's listener. A subclass is configured through the chained setters and then `start()`,
 * which calls `show` or `showUnitOf`; the shared fields are read later, inside SDK callbacks.
 * `show` reports the price first and then picks one of four SDK paths. Each path sets up an SDK ad
 * object with a listener, loads it, and shows it from its loaded callback. The listener must be
 * set before `start`, because `show` calls it without a null check.
 */
package app.ad.reward.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.lorretec.basis.fore.ent.BasisEntry;

import app.ad.reward.SplashCallback;
import lib.core.ads.config.AdConfigKeys;

/**
 * Loads one ad of a kind through the ad SDK and shows it, telling the facade's listener each step.
 */
public abstract class BaseLoader {
    /**
     * `kindOf` returns `REWARD` and `SPLASH` as they are, so these values double as ad types.
     * `INTERSTITIAL` is 3, which is also the top of the 1-3 interstitial range.
     */
    public static final int REWARD = 9, INTERSTITIAL = 3, SPLASH = 4, NATIVE = 5;
    /**
     * Sent as `rdm` on every listener call, and as `slotId` on a show.
     */
    private static final String SOURCE = "topon";

    protected Activity activity;
    protected ViewGroup container;
    protected boolean allowSkip;
    protected BasisEntry entry;
    protected SplashCallback.Listener listener;
    protected int adType;
    protected int requestCode;

    public BaseLoader activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BaseLoader container(ViewGroup container) {
        this.container = container;
        return this;
    }

    public BaseLoader allowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
        return this;
    }

    public BaseLoader entry(BasisEntry entry) {
        this.entry = entry;
        return this;
    }

    public BaseLoader listener(SplashCallback.Listener listener) {
        this.listener = listener;
        return this;
    }

    public BaseLoader adType(int adType) {
        this.adType = adType;
        return this;
    }

    public BaseLoader requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public abstract void start();

    /** The kind an ad type asks for: 9 reward, 4 splash, 1-3 interstitial, else a native view. */
    protected int kindOf(int adType) {
        // For example, adType 2 gives 3 (interstitial), while adType 0, 5 or 7 gives `NATIVE`.
        if (adType == REWARD || adType == SPLASH) return adType;
        if (adType >= 1 && adType <= 3) return INTERSTITIAL;
        return NATIVE;
    }

    /** Shows this ad type's unit of a set: the splash always uses the splash unit. */
    protected void showUnitOf(String rewardId, String interstitialId, String nativeId) {
        int kind = kindOf(adType);
        // For example, with adType 1 the kind is `INTERSTITIAL`, so `interstitialId` is shown and
        // the other two ids are ignored.
        show(kind, kind == REWARD ? rewardId
                : kind == SPLASH ? AdConfigKeys.splashId
                : kind == INTERSTITIAL ? interstitialId
                : nativeId);
    }

    protected void show(int kind, String unitId) {
        // The price report goes out before loading, so it is sent even when the load fails
        // afterwards.
        listener.onReportPrice(SOURCE, unitId);
        switch (kind) {
            case REWARD: showReward(unitId); break;
            case SPLASH: showSplash(unitId); break;
            case INTERSTITIAL: showInterstitial(unitId); break;
            default: showNative(unitId); break;
        }
    }

    private void shown(String unitId) {
        // `AdRequest` reads the arguments in this order: rdm, key, slotId, showId, entity, price.
        // The entity "0" is parsed as price 0.0.
        listener.onShowSuccess(SOURCE, unitId, SOURCE, unitId, "0", "", entry);
    }

    private void failed(String unitId, AdError error) {
        // `onComplete` reports the SDK's full error text, which `AdRequest` cuts to 50 characters,
        // and then fires onClose and onError.
        listener.onComplete(SOURCE, unitId, error.getFullErrorInfo());
    }

    private void showReward(String unitId) {
        ATRewardVideoAd ad = new ATRewardVideoAd(activity, unitId);
        ad.setAdListener(new ATRewardVideoListener() {
            // Showing from the loaded callback means nothing is shown until loading succeeds.
            public void onRewardedVideoAdLoaded() { ad.show(activity); }
            public void onRewardedVideoAdFailed(AdError error) { failed(unitId, error); }
            public void onRewardedVideoAdPlayStart(ATAdInfo info) { shown(unitId); }
            public void onRewardedVideoAdPlayEnd(ATAdInfo info) { }
            // A play failure only calls `onShowFailed`, so no error report is sent, unlike a load
            // failure.
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) { listener.onShowFailed(); }
            public void onRewardedVideoAdClosed(ATAdInfo info) { listener.onClose(SOURCE, unitId); }
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) { }
            // The reward goes out as code 0, with the unit id as its message.
            public void onReward(ATAdInfo info) { listener.onRewardFinish(0, unitId); }
        });
        ad.load();
    }

    private void showInterstitial(String unitId) {
        ATInterstitial ad = new ATInterstitial(activity, unitId);
        ad.setAdListener(new ATInterstitialExListener() {
            public void onInterstitialAdLoaded() { ad.show(activity); }
            public void onInterstitialAdClicked(ATAdInfo info) { }
            public void onInterstitialAdShow(ATAdInfo info) { shown(unitId); }
            public void onInterstitialAdClose(ATAdInfo info) { listener.onClose(SOURCE, unitId); }
            public void onInterstitialAdVideoStart(ATAdInfo info) { }
            public void onDeeplinkCallback(ATAdInfo info, boolean success) { }
            public void onDownloadConfirm(android.content.Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo) { }
            public void onInterstitialAdLoadFail(AdError error) { failed(unitId, error); }
            public void onInterstitialAdVideoEnd(ATAdInfo info) { }
            public void onInterstitialAdVideoError(AdError error) { listener.onShowFailed(); }
        });
        ad.load();
    }

    private void showSplash(String unitId) {
        // A one-element array lets the listener reach the ad that is created with it; a plain
        // local could not be read inside its own initializer.
        ATSplashAd[] ad = new ATSplashAd[1];
        ad[0] = new ATSplashAd(activity, unitId, new ATSplashAdListener() {
            // The ad is shown in `container`, and the `isTimeout` flag is not checked.
            public void onAdLoaded(boolean isTimeout) { ad[0].show(activity, container); }
            // A timeout takes the same `onComplete` path as an error, with the message "timeout".
            public void onAdLoadTimeout() { listener.onComplete(SOURCE, unitId, "timeout"); }
            public void onNoAdError(AdError error) { failed(unitId, error); }
            public void onAdShow(ATAdInfo info) { shown(unitId); }
            public void onAdClick(ATAdInfo info) { }
            public void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extraInfo) { listener.onClose(SOURCE, unitId); }
        }, 5000, "");
        ad[0].loadAd();
    }

    private void showNative(String unitId) {
        // Same one-element array, because the listener needs the `ATNative` it is passed to.
        ATNative[] ad = new ATNative[1];
        ad[0] = new ATNative(activity, unitId, new ATNativeNetworkListener() {
            public void onNativeAdLoaded() {
                NativeAd nativeAd = ad[0].getNativeAd();
                // With no container there is nowhere to render, so a loaded ad ends in
                // `onShowFailed` and `shown` is never called.
                if (nativeAd == null || container == null) {
                    listener.onShowFailed();
                    return;
                }
                nativeAd.renderAdContainer(container);
                shown(unitId);
            }

            public void onNativeAdLoadFail(AdError error) { failed(unitId, error); }
        });
        ad[0].makeAdRequest();
    }
}
