package app.ad.reward.platform.screen;

import app.ad.reward.base.BaseLoader;

/**
 * An interstitial. The entry names the ad unit.
 */
public class PlatformScreenLoader extends BaseLoader {
    @Override
    public void start() {
        show(INTERSTITIAL, entry.getLuckId());
    }
}
