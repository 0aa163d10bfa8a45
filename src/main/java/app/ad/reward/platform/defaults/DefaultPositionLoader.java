package app.ad.reward.platform.defaults;

import app.ad.reward.base.BaseLoader;
import lib.core.ads.config.AdConfigKeys;

/**
 * With no position entry: the ad type's default unit.
 */
public class DefaultPositionLoader extends BaseLoader {
    @Override
    public void start() {
        showUnitOf(AdConfigKeys.defaultRewardVideoId, AdConfigKeys.defaultInterstitialId, AdConfigKeys.defaultNativeId);
    }
}
