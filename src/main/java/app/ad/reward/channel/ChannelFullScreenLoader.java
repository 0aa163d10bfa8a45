package app.ad.reward.channel;

import app.ad.reward.base.BaseLoader;

/**
 * A full-screen video. The entry names the ad unit.
 */
public class ChannelFullScreenLoader extends BaseLoader {
    @Override
    public void start() {
        show(INTERSTITIAL, entry.getLuckId());
    }
}
