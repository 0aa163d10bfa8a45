/*
 * Loads the WindMill ad for one position through `WindMillAdLoader` and keeps no state of its own.
 * It finds the entry by position id `BASIS_ONE`, where `OutPositionInterstitialLoader` uses
 * `BASIS_ELEVEN`. With no entry, the listener gets an error and nothing is loaded.
 */
package app.ad.reward.mediation.windmill;

import android.content.Context;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.fore.ent.BasisEntry;
import com.lorretec.provider.callback.ClassifyListener;

import app.ad.core.report.AdConfigManager;
import app.ad.reward.mediation.windmill.WindMillAdLoader;

/**
 * Loads the WindMill interstitial of the interstitial position into the ad cache.
 */
public class WindMillInterstitialLoader {
    private static final WindMillInterstitialLoader INSTANCE = new WindMillInterstitialLoader();

    public static WindMillInterstitialLoader getInstance() {
        return INSTANCE;
    }

    /** fullScreen asks for the full-screen video rather than the interstitial. */
    public void loadInterstitial(Context context, ClassifyListener listener, boolean fullScreen) {
        // A null result stops here, before `WindMillAdLoader` would dereference the entry.
        BasisEntry entry = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE);
        if (entry == null) {
            if (listener != null) listener.error("未找到xBean");
            return;
        }
        // Both branches end in the same interstitial load, because `showFullScreenVideo` calls
        // `showInterstitial`.
        if (fullScreen) WindMillAdLoader.showFullScreenVideo(context, entry, listener, null);
        else WindMillAdLoader.showInterstitial(context, entry, listener, null);
    }
}
