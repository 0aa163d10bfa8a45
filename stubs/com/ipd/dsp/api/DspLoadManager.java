/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package com.ipd.dsp.api;

import com.ipd.dsp.ad.DspRewardVideoAd;

public class DspLoadManager {
    public interface BaseAdListener {
        void onLoadError(int code, String message);
    }

    public interface RewardVideoAdListener extends BaseAdListener {
        void onRewardVideoAdLoad(DspRewardVideoAd ad);
    }
}
