package app.ad.reward.channel;

import app.ad.reward.base.BaseLoader;

/**
 * A reward video. The entry names the ad unit.
 */
public class ChannelLoader extends BaseLoader {
    @Override
    public void start() {
        show(REWARD, entry.getLuckId());
    }
}
