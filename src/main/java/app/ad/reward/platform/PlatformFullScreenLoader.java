package app.ad.reward.platform;

import app.ad.reward.base.BaseLoader;

/**
 * A full-screen video. The entry names the ad unit.
 */
public class PlatformFullScreenLoader extends BaseLoader {
    @Override
    public void start() {
        show(INTERSTITIAL, entry.getLuckId());
    }
}
