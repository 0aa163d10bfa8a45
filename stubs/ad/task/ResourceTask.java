/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package ad.task;

import com.ipd.dsp.ad.DspRewardVideoAd;
import com.ipd.dsp.internal.model.AdSlot;

import java.util.List;

import ad.loader.BaseAdLoader;

/** Fetches a slot's ad from the ad server, which cannot be had: it loads none. */
public class ResourceTask extends Task {
    private final BaseAdLoader.LoadCallback<List<DspRewardVideoAd>> callback;

    public ResourceTask(AdSlot slot, BaseAdLoader.LoadCallback<List<DspRewardVideoAd>> callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        callback.onLoad(null, 0);
    }
}
