package app.ad.reward.platform.outside;

import app.ad.reward.base.BaseLoader;
import lib.core.ads.config.AdConfigKeys;

/**
 * With no position entry: the ad type's out unit.
 */
public class OutsidePositionLoader extends BaseLoader {
    @Override
    public void start() {
        showUnitOf(AdConfigKeys.outRewardVideoId, AdConfigKeys.outInterstitialId, AdConfigKeys.outNativeId);
    }
}
