/*
 * Loads WindMill ads for an entry's unit id without showing them. A load that succeeds stores the
 * ad object in `WindMillAdCache` under that unit id and then tells the listener success. A load
 * that fails reports a record with the entry's position and then passes the message to the
 * listener. The listener may be null, and the entry must not be. The splash path hands off to
 * `SplashPreloader` and does not use an entry.
 */
package app.ad.reward.mediation.windmill;

import android.content.Context;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.fore.ent.BasisEntry;
import com.lorretec.provider.callback.ClassifyListener;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.reward.WMRewardAd;

import app.ad.core.report.AdConfigManager;
import app.ads.preload.SplashPreloader;
import app.ads.report.WindMillAdCache;

/**
 * Loads WindMill ads into the ad cache (WindMillAdCache): the listener hears success once the ad
 * is ready to show, or the load's error.
 */
public class WindMillAdLoader {
    public static void showRewardVideo(Context context, BasisEntry entry, ClassifyListener listener, Object extra) {
        WMRewardAd ad = new WMRewardAd(context, entry.getLuckId());
        // The first lambda runs when the load succeeds and the second when it fails. The unit id
        // is read from the entry again inside each one.
        ad.loadAd(() -> loaded(entry.getLuckId(), ad, listener), error -> failed(entry, error.getMessage(), listener));
    }

    public static void showInterstitial(Context context, BasisEntry entry, ClassifyListener listener, Object extra) {
        WMInterstitialAd ad = new WMInterstitialAd(context, entry.getLuckId());
        ad.loadAd(() -> loaded(entry.getLuckId(), ad, listener), error -> failed(entry, error.getMessage(), listener));
    }

    /** A full-screen video is a WindMill interstitial. */
    public static void showFullScreenVideo(Context context, BasisEntry entry, ClassifyListener listener, Object extra) {
        showInterstitial(context, entry, listener, extra);
    }

    public static void showSplash(Context context, ClassifyListener listener) {
        SplashPreloader.preload(context, listener);
    }

    private static void loaded(String unitId, Object ad, ClassifyListener listener) {
        // The ad is stored before success is signalled, so a listener can look it up in the cache
        // straight away.
        WindMillAdCache.getInstance().put(unitId, ad);
        if (listener != null) listener.success();
    }

    private static void failed(BasisEntry entry, String message, ClassifyListener listener) {
        // The failure is reported even when there is no listener to tell.
        AdConfigManager.getInstance().reportRecord(2, BasisTask.BASIS_ZERO, entry.getLuckId(), message, entry.getPositionName(), entry.getPositionId());
        if (listener != null) listener.error(message);
    }
}
