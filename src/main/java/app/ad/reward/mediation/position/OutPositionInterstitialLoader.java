package app.ad.reward.mediation.position;

import android.content.Context;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.fore.ent.BasisEntry;
import com.lorretec.provider.callback.ClassifyListener;

import app.ad.core.report.AdConfigManager;
import app.ad.reward.mediation.windmill.WindMillAdLoader;

/**
 * Loads the WindMill interstitial of the outside interstitial position into the ad cache.
 */
public class OutPositionInterstitialLoader {
    private static final OutPositionInterstitialLoader INSTANCE = new OutPositionInterstitialLoader();

    public static OutPositionInterstitialLoader getInstance() {
        return INSTANCE;
    }

    /** fullScreen asks for the full-screen video rather than the interstitial. */
    public void loadInterstitial(Context context, ClassifyListener listener, boolean fullScreen) {
        BasisEntry entry = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ELEVEN);
        if (entry == null) {
            if (listener != null) listener.error("未找到xBean");
            return;
        }
        if (fullScreen) WindMillAdLoader.showFullScreenVideo(context, entry, listener, null);
        else WindMillAdLoader.showInterstitial(context, entry, listener, null);
    }
}
