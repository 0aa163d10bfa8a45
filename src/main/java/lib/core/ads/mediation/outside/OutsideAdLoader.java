/*
 * A single eager instance starts two preloads back to back with the same context and listener.
 * Only the interstitial receives the fullScreen flag. The splash preload is the same call
 * NormalAdLoader makes; the two loaders differ only in their interstitial loader.
 */
package lib.core.ads.mediation.outside;

import android.content.Context;

import com.lorretec.provider.callback.ClassifyListener;

import app.ad.reward.mediation.position.OutPositionInterstitialLoader;
import app.ads.preload.SplashPreloader;

/**
 * Preloads the WindMill ads of the outside positions: the splash and the interstitial.
 */
public class OutsideAdLoader {
    private static final OutsideAdLoader INSTANCE = new OutsideAdLoader();

    public static OutsideAdLoader getInstance() {
        return INSTANCE;
    }

    public void preload(Context context, ClassifyListener listener, boolean fullScreen) {
        SplashPreloader.preload(context, listener);
        OutPositionInterstitialLoader.getInstance().loadInterstitial(context, listener, fullScreen);
    }
}
