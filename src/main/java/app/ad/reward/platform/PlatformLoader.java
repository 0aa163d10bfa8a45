package app.ad.reward.platform;

import app.ad.reward.base.BaseLoader;

/**
 * A reward video. The entry names the ad unit.
 */
public class PlatformLoader extends BaseLoader {
    @Override
    public void start() {
        show(REWARD, entry.getLuckId());
    }
}
