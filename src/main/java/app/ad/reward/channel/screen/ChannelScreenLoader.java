package app.ad.reward.channel.screen;

import app.ad.reward.base.BaseLoader;

/**
 * An interstitial. The entry names the ad unit.
 */
public class ChannelScreenLoader extends BaseLoader {
    @Override
    public void start() {
        show(INTERSTITIAL, entry.getLuckId());
    }
}
