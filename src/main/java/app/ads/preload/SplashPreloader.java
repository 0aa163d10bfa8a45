/*
 * Loads the splash position's WindMill splash without showing it. With no entry for that position,
 * nothing loads, and the listener, if given, gets an error.
 */
package app.ads.preload;

import android.content.Context;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.fore.ent.BasisEntry;
import com.lorretec.provider.callback.ClassifyListener;
import com.windmill.sdk.splash.WMSplashAd;

import app.ad.core.report.AdConfigManager;
import app.ads.splash.SplashAdHandler;

/**
 * Loads the WindMill splash of the splash position into the ad cache, for the next splash.
 */
public class SplashPreloader {
    public static void preload(Context context, ClassifyListener listener) {
        BasisEntry entry = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO);
        if (entry == null) {
            if (listener != null) listener.error("未找到xBean");
            return;
        }
        SplashAdHandler handler = new SplashAdHandler();
        // The ad needs the handler when it is built, so the handler gets the ad and its unit
        // afterwards, before loading starts.
        WMSplashAd splashAd = new WMSplashAd(context, entry.getLuckId(), handler);
        handler.setParams(context, splashAd, null, entry.getLuckId(), null, false, listener);
        splashAd.loadAdOnly();
    }
}
