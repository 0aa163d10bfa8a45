/*
 * Builds an ad request from this loader's fields, caller data and device parameters, sends it
 * through Client, and hands the parsed response to subclass hooks on the main thread. Subclasses
 * supply parseAds, applyRequestConfig, onAdsLoaded and onLoadError. They may override fetchData to
 * load a second set of ads for the first returned slot. posId, adType and the other fields must be
 * set, by initRequest or directly, before a request, because requestAds reads them when it is
 * called.
 */
package ad.loader;

import ads.error.AdError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.model.AdData;
import com.ipd.dsp.internal.model.AdSlot;
import com.ipd.dsp.request.DspAdRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import ad.common.DeviceInfo;
import ad.net.Client;
import ad.parser.Parsers;
import ad.privacy.Config;
import ad.request.Params;

public abstract class BaseAdLoader<T> {
    public String posId;
    public String userId;
    public boolean downloadConfirm;
    public String adType;
    public String appId;
    /**
     * Sent as ad_num only when above 1; setAdNum keeps it in bounds, but direct assignment skips
     * that check.
     */
    public int adNum = 1;

    public void load(HashMap<String, Object> stringObjectMap) {
        // The second argument is passed unchanged into Params; this path uses 3, loadAds lets the
        // caller choose and loadDefault uses 5.
        requestAds(stringObjectMap, 3);
    }

    public void loadAds(int count) {
        requestAds(null, count);
    }

    public void requestAds(HashMap<String, Object> data, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_id", posId);
        params.put("ad_type", adType);
        // Falls back to the SDK-wide app id when this loader has none of its own.
        params.put("appid", TextUtils.isEmpty(appId) ? Dsp.getAppId() : appId);
        if (adNum > 1) {
            params.put("ad_num", adNum);
        }
        if (!TextUtils.isEmpty(userId)) {
            try {
                // If encoding fails, user_id is simply left out and the request still goes ahead.
                params.put("user_id", URLEncoder.encode(userId, "utf-8"));
            } catch (Throwable ignored) {
            }
        }
        params.put("psr", Config.get().getPersonalRecommend() ? 1 : 0);
        params.put("pgr", Config.get().getProgrammaticRecommend() ? 1 : 0);
        // Caller data is merged after the fixed keys, so it can override ad_id, psr and the
        // others; device parameters are merged last and override both.
        if (data != null) {
            params.putAll(data);
        }
        params.putAll(DeviceInfo.getInstance().getCommonParams());
        Client.execute(new Params(params, count, new Client.Callback() {
            @Override
            public void onResponse(String resp) {
                // Parsing runs on whichever thread Client calls back on; deliverResults posts to
                // the main thread itself.
                Pair<List<AdData>, List<AdSlot>> result = Parsers.parse(resp, appId, posId, adType);
                deliverResults(result.first, result.second);
            }

            @Override
            public void onFailure(final int resultCode, final String desc, Throwable thr) {
                // Errors reach the subclass on the main thread, the same as successful results.
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoadError(resultCode, desc);
                    }
                });
                if (Dsp.isDebugLogEnable()) {
                    Log.d("IPDDsp", " req error", thr);
                }
            }
        }));
    }

    public void initRequest(DspAdRequest dspRequest, String adType){
        this.adType = adType;
        appId = dspRequest.getAppId();
        posId = dspRequest.getPosId();
        userId = dspRequest.getUserId();
        downloadConfirm = dspRequest.isDownloadConfirm();
    }

    public final void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // Keeps the requested ad count within 1..6
    public void setAdNum(int num) {
        adNum = num;
        // For example, setAdNum(10) gives 6 and setAdNum(0) or a negative value gives 1.
        adNum = Math.min(6, adNum);
        adNum = Math.max(1, adNum);
    }

    @WorkerThread
    public final void deliverResults(List<AdData> validDataList, List<AdSlot> slots) {
        // Request settings are applied to both ads and slots before parsing, so the parsed ad
        // objects already carry them.
        applyRequestConfig(validDataList);
        applyRequestConfig(slots);
        List<T> loadedAds = parseAds(validDataList);
        // Only the first slot is used; an empty list or a null first slot falls through to
        // delivering the parsed ads directly.
        if (!slots.isEmpty()) {
            AdSlot slot = slots.get(0);
            if (slot != null) {
                fetchData(slot, new LoadCallback<List<T>>() {
                    @Override
                    public void onLoad(@Nullable final List<T> downloadAds, int delay) {
                        postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no downloaded ads, the parsed ads are delivered, or the
                                // default no-ad error if those are empty too.
                                if (downloadAds == null || downloadAds.isEmpty()) {
                                    if (!loadedAds.isEmpty()) {
                                        onAdsLoaded(loadedAds);
                                    } else {
                                        AdError defErr = AdError.noAdDefault();
                                        onLoadError(defErr.errorCode, defErr.message);
                                    }
                                } else {
                                    if (loadedAds.isEmpty()) {
                                        onAdsLoaded(downloadAds);
                                    } else {
                                        T zero = loadedAds.get(0);
                                        int prio = 0;
                                        if (zero instanceof Prioritized) {
                                            prio = ((Prioritized) zero).getPriority();
                                            // Priority is capped at 0, so 5 becomes 0 and -2 stays
                                            // -2. Parsed ads win only when this value is at least
                                            // the delay: with delay 3 the downloaded ads win, and
                                            // with delay 0 a non-negative priority keeps the
                                            // parsed ads.
                                            prio = Math.min(0, prio);
                                        }
                                        onAdsLoaded(prio >= delay ? loadedAds : downloadAds);
                                    }
                                }
                            }
                        });
                    }
                });
                // Returning here keeps the direct delivery below from running as well, so results
                // are delivered once.
                return;
            }
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadedAds.isEmpty()) {
                    AdError defErr = AdError.noAdDefault();
                    onLoadError(defErr.errorCode, defErr.message);
                } else {
                    onAdsLoaded(loadedAds);
                }
            }
        });
    }


    public void loadDefault() {
        requestAds(null, 5);
    }

    public abstract List<T> parseAds(@NonNull List<AdData> data);

    public abstract void onLoadError(int code, @NonNull String message);


    /**
     * The default never calls the callback, so with a non-empty slot list no result reaches
     * onAdsLoaded or onLoadError unless a subclass overrides this.
     */
    public void fetchData(AdSlot slot, LoadCallback<List<T>> callback) {
    }

    public abstract void onAdsLoaded(@NonNull List<T> ads);

    public abstract void applyRequestConfig(@NonNull List<? extends AdData> data);

    /**
     * downloaded may be null or empty; timeout is the delay that deliverResults compares against
     * the first parsed ad's capped priority.
     */
    public interface LoadCallback<T> {
        @WorkerThread
        void onLoad(@Nullable T downloaded, int timeout);
    }
}
