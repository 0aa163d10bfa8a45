package lib.core.ads.mediation.normal;

import android.content.Context;

import com.lorretec.provider.callback.ClassifyListener;

import app.ad.reward.mediation.windmill.WindMillInterstitialLoader;
import app.ads.preload.SplashPreloader;

/**
 * Preloads the WindMill ads of the app's own positions: the splash and the interstitial.
 */
public class NormalAdLoader {
    private static final NormalAdLoader INSTANCE = new NormalAdLoader();

    public static NormalAdLoader getInstance() {
        return INSTANCE;
    }

    public void preload(Context context, ClassifyListener listener, boolean fullScreen) {
        SplashPreloader.preload(context, listener);
        WindMillInterstitialLoader.getInstance().loadInterstitial(context, listener, fullScreen);
    }
}
