package app.ad.reward.channel;

import app.ad.reward.base.BaseLoader;

/**
 * The kind the ad type asks for. The entry names the ad unit.
 */
public class ChannelCommonLoader extends BaseLoader {
    @Override
    public void start() {
        show(kindOf(adType), entry.getLuckId());
    }
}
