/*
 * Loads reward video ads. load copies the request's settings into fields, adds the URL-encoded
 * reward name and extra and any positive amount, then hands off to the base request flow.
 * applyRequestConfig stamps the interaction settings onto ads and slots. Slots of type 8 or 9 are
 * fetched by a material or a resource task. Results and errors are forwarded to the stored
 * listener.
 */
package ad.loader;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ipd.dsp.ad.DspRewardVideoAd;
import com.ipd.dsp.api.DspLoadManager;
import com.ipd.dsp.internal.model.AdData;
import com.ipd.dsp.internal.model.AdInteraction;
import com.ipd.dsp.internal.model.AdLink;
import com.ipd.dsp.internal.model.AdSlot;
import com.ipd.dsp.request.DspRewardVideoAdRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import ad.impl.RewardVideoAdImpl;
import ad.common.ErrorLogger;
import ad.common.StringDecoder;
import ad.task.MaterialTask;
import ad.task.ResourceTask;
import ad.task.Task;

public class RewardVideoLoader extends BaseAdLoader<DspRewardVideoAd> {
    public DspLoadManager.RewardVideoAdListener rewardListener;
    public int shakeRequireForce;
    public boolean shakeable;
    public boolean enableSlideView;
    public boolean disableFallingView;

    @Override
    public List<DspRewardVideoAd> parseAds(@NonNull List<AdData> validDataList) {
        ArrayList<DspRewardVideoAd> loadedAds = new ArrayList<>();
        // Stops at the first ad that is built without throwing, so the returned list holds at most
        // one ad; entries without a link are skipped.
        for (AdData data : validDataList) {
            if (data != null) {
                AdLink link = data.link;
                if (link != null) {
                    // Links of type 1 are only accepted for allowed hosts
                    if (link.linkType == 1) {
                        try {
                            // A missing host makes host.endsWith throw, so the entry is skipped
                            // the same way as a host that is not allowed.
                            String host = Uri.parse(link.url).getHost();
                            if (host.endsWith(StringDecoder.decode("Ljh6aWJlbi5jb20=")) ||
                                    host.endsWith(StringDecoder.decode("LmZsaWR1by5jbg=="))) {
                                // ok.
                            } else {
                                throw new IllegalArgumentException("invalid hostname");
                            }
                        } catch (Throwable ig) {
                            continue;
                        }
                    }
                    try {
                        RewardVideoAdImpl rewardVideoAd = new RewardVideoAdImpl(data);
                        loadedAds.add(rewardVideoAd);
                        return loadedAds;
                    } catch (Throwable ignored) {
                        // A construction failure is logged, and the loop moves on to the next
                        // entry.
                        ErrorLogger.log(ignored);
                    }
                }
            }
        }
        return loadedAds;
    }

    @Override
    public void onLoadError(int code, @NonNull String message) {
        // Reads the listener into a local so that the null check and the call use the same
        // reference.
        DspLoadManager.BaseAdListener listener = rewardListener;
        if (listener != null) {
            listener.onLoadError(code, message);
        }
    }

    @Override
    public void fetchData(AdSlot slot, LoadCallback<List<DspRewardVideoAd>> callback) {
        Task task = null;
        // Any type other than 8 or 9 reports null with delay 0 straight away, which deliverResults
        // treats as no downloaded ads.
        switch (slot.type) {
            case 8:
                task = new MaterialTask(slot, callback);
                break;
            case 9:
                task = new ResourceTask(slot, callback);
                break;
        }
        if (task != null) {
            task.execute();
        } else {
            // Runs synchronously on the calling thread; deliverResults then posts the outcome to
            // the main thread.
            callback.onLoad(null, 0);
        }
    }

    public void load(@NonNull DspRewardVideoAdRequest req, @NonNull DspLoadManager.RewardVideoAdListener listener) {
        // Must come before load(data), because requestAds reads adType, posId and the other fields
        // set here.
        initRequest(req, "RewardVideo");
        shakeable = req.isShakeable();
        shakeRequireForce = req.getShakeRequireForce();
        disableFallingView = req.isDisableFallingView();
        enableSlideView = req.isEnableSlideView();
        rewardListener = listener;
        HashMap<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(req.getName())) {
            try {
                // If encoding fails, the key is dropped and the load still goes ahead.
                data.put("reward_name", URLEncoder.encode(req.getName(), "utf-8"));
            } catch (Throwable ignored) {
            }
        }
        if (!TextUtils.isEmpty(req.getExtra())) {
            try {
                data.put("reward_extra", URLEncoder.encode(req.getExtra(), "utf-8"));
            } catch (Throwable ignored) {
            }
        }
        // Zero or negative amounts are not sent.
        if (req.getAmount() > 0) {
            data.put("reward_amount", req.getAmount());
        }
        // Goes through BaseAdLoader.load, which sends the request with a count of 3.
        load(data);
    }


    @Override
    public void onAdsLoaded(@NonNull List<DspRewardVideoAd> ads) {
        DspLoadManager.RewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            // Only the first ad is reported; deliverResults calls this only with non-empty lists.
            listener.onRewardVideoAdLoad(ads.get(0));
        }
    }

    @Override
    public void applyRequestConfig(@NonNull List<? extends AdData> data) {

        // Overwrites each item's interaction flags with this loader's request values, for ads and
        // slots alike; null items are skipped.
        for (AdData dataItem : data) {
            if (dataItem != null) {
                AdInteraction interaction = dataItem.interaction;
                interaction.downloadConfirm = downloadConfirm;
                interaction.shakeable = shakeable;
                interaction.shakeRequireForce = shakeRequireForce;
                interaction.disableFallingView = disableFallingView;
                interaction.enableSlideView = enableSlideView;
            }
        }
    }
}
