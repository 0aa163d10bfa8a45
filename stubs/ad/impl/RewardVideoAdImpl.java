/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package ad.impl;

import com.ipd.dsp.ad.DspRewardVideoAd;
import com.ipd.dsp.internal.model.AdData;

public class RewardVideoAdImpl implements DspRewardVideoAd {
    public final AdData data;

    public RewardVideoAdImpl(AdData data) {
        this.data = data;
    }
}
