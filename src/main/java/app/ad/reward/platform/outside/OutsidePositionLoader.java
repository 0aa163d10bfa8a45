package app.ad.reward.platform.outside;

import app.ad.reward.base.BaseLoader;
import lib.core.ads.config.AdConfigKeys;

/**
 * With no position entry: the ad type's out unit.
 */
public class OutsidePositionLoader extends BaseLoader {
    @Override
    public void start() {
        int kind = kindOf(adType);
        String unitId = kind == REWARD ? AdConfigKeys.outRewardVideoId
                : kind == SPLASH ? AdConfigKeys.activity
                : kind == INTERSTITIAL ? AdConfigKeys.outInterstitialId
                : AdConfigKeys.outNativeId;
        show(kind, unitId);
    }
}
