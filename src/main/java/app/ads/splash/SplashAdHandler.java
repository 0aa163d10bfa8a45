/*
 * Relays WindMill splash ad events to the app's own callbacks and report records. setParams must
 * run before the SDK fires any event, because every handler reads the ad, slot id, container and
 * listeners it stores. A load result writes either the ad or null into WindMillAdCache under the
 * slot id, and shows the ad at once when a container was given. Clicks, shows and closes go to
 * SplashCallback. Load failures are also reported through AdConfigManager and ClassifyListener,
 * and a successful show can start another preload.
 */
package app.ads.splash;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.lorretec.basis.BasisTask;
import com.lorretec.provider.R;
import com.lorretec.provider.callback.ClassifyListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;

import app.utils.common.StringUtils;

import app.ads.callback.SplashCallback;
import app.ad.core.util.PriceMath;
import app.ads.preload.SplashPreloader;
import app.ads.report.AdConstants;
import app.ad.core.report.AdConfigManager;
import app.ads.report.WindMillAdCache;

public class SplashAdHandler implements WMSplashAdListener {
    public WMSplashAd splashAd;
    public Context context;
    public ViewGroup container;
    public boolean needPreload;
    public String adSlotId;
    public ClassifyListener listener;
    public SplashCallback callback;
    /**
     * Tag for every log line this handler writes.
     */
    public String logTag = "SigSplash";

    @Override
    public void onSplashAdClicked(AdInfo info) {
        Log.d(logTag, "onSplashAdClicked");
        if (callback != null) {
            callback.onAdClicked(StringUtils.getString(R.string.zhduf), adSlotId);
        }
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
        Log.e(logTag, "预加载 开屏失败 " + windMillError.getMessage());
        // Stores null for this slot so that a failed load does not leave an earlier ad under the
        // slot id.
        WindMillAdCache.getInstance().put(adSlotId, null);
        if (callback != null) {
            callback.onAdFailed(StringUtils.getString(R.string.zhduf), adSlotId, windMillError.getMessage());
        }
        if (listener != null) {
            // Reporting happens only when a ClassifyListener was supplied: a record with code 0,
            // then one with code 2 carrying the error text, both for the BASIS_ZERO position.
            AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.zhduf), AdConstants.PLATFORM_NAME, "", AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
            AdConfigManager.getInstance().reportRecord(2, StringUtils.getString(R.string.zhduf), AdConstants.PLATFORM_NAME, windMillError.getMessage(), AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
            listener.error(windMillError.getMessage());
        }
    }

    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        // A load callback alone is not enough; the ad must also report ready before it is cached
        // or shown.
        if (splashAd != null && splashAd.isReady()) {
            //预加载成功
            Log.e(logTag, "预缓存 开屏成功");
            WindMillAdCache.getInstance().put(adSlotId, splashAd);
            // Shows the ad only when a container was passed, and clears the field so a repeated
            // load event cannot show into the same container again.
            if (container != null) {
                container.removeAllViews();
                splashAd.showAd(container);
                container = null;
            }
            if(listener != null)listener.success();
        } else {
            Log.e(logTag, "预缓存 开屏失败isAdReady为false");
            WindMillAdCache.getInstance().put(adSlotId, null);
            // An ad that loaded but is not ready is passed to SplashCallback as closed, not
            // failed, while ClassifyListener still gets an error.
            if (callback != null)
                callback.onAdClosed(StringUtils.getString(R.string.zhduf), adSlotId);
            if (listener != null) {
                AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.zhduf), AdConstants.PLATFORM_NAME, "", AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
                AdConfigManager.getInstance().reportRecord(2, StringUtils.getString(R.string.zhduf), AdConstants.PLATFORM_NAME, "isAdReady为false", AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionName(), AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO).getPositionId());
                listener.error("sigSplashAd isAdReady为false");
            }
        }
    }


    @Override
    public void onSplashAdSuccessPresent(AdInfo info) {
        Log.d(logTag, "onSplashAdSuccessPresent" + info.geteCPM());
        if (callback != null) {
            // The eCPM is divided by 100 and kept to one decimal place, so an eCPM of 1250 is
            // passed on as 12.5.
            callback.onAdShow(StringUtils.getString(R.string.zhduf), adSlotId, info.getNetworkPlacementId(), info.getNetworkName(), PriceMath.divide(info.geteCPM(), "100", 1), String.valueOf(info.getNetworkId()), null);
        }
        AdConfigManager.getInstance().handleReport(1, PriceMath.divide(info.geteCPM(), "100", 1));
        // Another splash preload starts only when all three hold: the builder's preload flag, a
        // preload switch equal to 1, and this handler's needPreload.
        if (BasisTask.obBasisBuilder().isNeedPreload() && AdConfigManager.getInstance().getPreKaiPSwitch() == 1) {
            if (needPreload)
                SplashPreloader.preload(context, null);
        }
    }

    @Override
    public void onSplashClosed(AdInfo info, IWMSplashEyeAd splashEyeAd) {
        // Closing never touches the cache or the report records; it only notifies SplashCallback.
        Log.d(logTag, "onSplashClosed");
        if (callback != null) {
            callback.onAdClosed(StringUtils.getString(R.string.zhduf), adSlotId);
        }
    }

    /**
     * Stores the ad, its container and the callbacks used by the listener methods.
     */
    public void setParams(Context context, WMSplashAd splashAd, ViewGroup container, String adSlotId, SplashCallback callback, boolean needPreload, ClassifyListener classifyListener) {
        this.context = context;
        this.splashAd = splashAd;
        this.container = container;
        this.adSlotId = adSlotId;
        this.callback = callback;
        this.needPreload = needPreload;
        // Both listener fields may be null, and each event handler checks them before use.
        this.listener = classifyListener;
    }
}
