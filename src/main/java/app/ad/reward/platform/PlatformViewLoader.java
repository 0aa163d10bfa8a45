package app.ad.reward.platform;

import app.ad.reward.base.BaseLoader;

/**
 * A native ad in the container. The entry names the ad unit.
 */
public class PlatformViewLoader extends BaseLoader {
    @Override
    public void start() {
        show(NATIVE, entry.getLuckId());
    }
}
