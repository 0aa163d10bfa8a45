/*
 * Picks a configured ad slot entry for an integer ad type and gets an interstitial, full-screen,
 * reward video or splash ad ready, reporting the outcome through a ClassifyListener. requestAd
 * maps the type to an entry and hands off to one of three show methods. Each of those first checks
 * the configured source: when it equals 7 the WindMill cache and loaders are used, otherwise an
 * AnyThink ad object is created and loaded. Success means the ad is ready, and no method here
 * calls a show method on the ad. The splash path stores its ad in a shared static field that its
 * own listener reads back.
 */
package app.ad.reward.loader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.fore.ent.BasisEntry;
import com.lorretec.provider.R;
import com.lorretec.provider.callback.ClassifyListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.HashMap;
import java.util.Map;

import app.utils.common.StringUtils;

import app.ad.reward.mediation.position.OutPositionInterstitialLoader;
import app.ad.reward.mediation.windmill.WindMillAdLoader;
import app.ad.reward.mediation.windmill.WindMillInterstitialLoader;
import app.ad.core.report.AdConfigManager;
import app.ads.report.WindMillAdCache;
import app.ad.reward.util.DensityUtil;

/**
 * 管理广告展示的类
 */
public class AdDisplayManager {

    /**
     * Set by each non-WindMill showSplash call, so a later call replaces the instance that an
     * earlier call's listener will read through getSplashAd().
     */
    public static ATSplashAd splashAd;

    
    /**
     * Returns the most recently created splash ad, or null before the first non-WindMill
     * showSplash call.
     */
    public static ATSplashAd getSplashAd() {
        return splashAd;
    }

    /** Whether the activity can still show an ad. */
    public static boolean getSplashAd(Activity activity) {
        // Returns true only when the activity is neither finishing nor destroyed, so callers can
        // skip showing into a window that is going away.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 按类型取入口并展示广告
     *
     * @param context
     * @param adType
     * @param builder
     */
    public static void requestAd(Context context, int adType, ClassifyListener builder) {
        // Stays null for any type other than 1, 2, 3, 4 or 9, which sends the call to the error
        // branch below.
        BasisEntry basisEntry = null;
        // Type 9 uses the BASIS_FOUR entry and later goes to the reward video path.
        if (adType == 9) {
            basisEntry = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR);
        } else if (adType == 1) {
            // For type 1 with source 7, no entry lookup is done. The interstitial loaders take
            // over, and the method returns before the switch, so showInterstitial never sees type
            // 1 on this source.
            if (AdConfigManager.getInstance().getLuckGGSSource() == 7) {
                // 按是否外部广告位选择插屏的加载方式
                if (BasisTask.obBasisBuilder().isOutLuckPositon()) {
                    // The third argument is true on both loader calls.
                    OutPositionInterstitialLoader.getInstance().loadInterstitial(context, builder, true);
                } else {
                    WindMillInterstitialLoader.getInstance().loadInterstitial(context, builder, true);
                }
                return;
            }
            // With any other source, type 1 shares the BASIS_ONE entry with type 2 and goes to the
            // AnyThink interstitial path.
            basisEntry = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE);
        } else if (adType == 2) {
            basisEntry = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE);
        } else if (adType == 3) {
            basisEntry = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO);
        } else if (adType == 4) {
            basisEntry = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO);
        }
        // Both a missing entry and an entry with an empty unit id fall through to the listener's
        // error callback.
        if (basisEntry != null && !StringUtils.isEmpty(basisEntry.getLuckId())) {
            // 按照不同的类型展示广告
            switch (adType) {
                // Types 1, 2 and 3 all go through showInterstitial. The type is passed along so
                // that, on the WindMill path, 2 can load a full-screen video and 3 an
                // interstitial.
                case 1:
                case 2:
                case 3:
                    showInterstitial(basisEntry, context, builder, adType);
                    break;
                case 4:
                    showSplash(basisEntry, context, builder);
                    break;
                case 9:
                    showRewardVideo(basisEntry, context, builder);
                    break;
            }
        } else {
            // 打印未找到
            builder.error("未找到xBean");
        }
    }


    /**
     * 展示插屏或者全屏(实际显示)
     */
    public static void showInterstitial(BasisEntry entry, Context context, ClassifyListener builder, int type) {
        // 广告源为 7 时使用 WindMill 已缓存的广告
        if (AdConfigManager.getInstance().getLuckGGSSource() == 7) {
            // Only types 2 and 3 are handled on the WindMill path. Type 1 reaches this point only
            // if the source changed after requestAd checked it.
            if (type == 2 || type == 3) {
                // With nothing cached under the unit id, the WindMill loader is asked to load the
                // ad that matches the type and report to the listener.
                if (WindMillAdCache.getInstance().get(entry.getLuckId()) == null) {
                    if (type == 2) {
                        WindMillAdLoader.showFullScreenVideo(context, entry, builder, null);
                    } else if (type == 3) {
                        WindMillAdLoader.showInterstitial(context, entry, builder, null);
                    }
                } else if (WindMillAdCache.getInstance().get(entry.getLuckId()) instanceof WMInterstitialAd) {
                    // A cached interstitial that is ready gives immediate success. One that is not
                    // ready is loaded again through the same loader calls as the empty-cache case.
                    if (((WMInterstitialAd) WindMillAdCache.getInstance().get(entry.getLuckId())).isReady()) {
                        Log.e("new androidx component:", "tobix插全屏展示");
                        builder.success();
                    } else {
                        if (type == 2) {
                            WindMillAdLoader.showFullScreenVideo(context, entry, builder, null);
                        } else if (type == 3) {
                            WindMillAdLoader.showInterstitial(context, entry, builder, null);
                        }
                    }
                }
            }
        } else {
            // A new AnyThink interstitial is built for the unit id on every call, and isAdReady
            // checks whether an ad for that unit is already available.
            ATInterstitial interstitial = new ATInterstitial(context, entry.getLuckId());
            // If the ad is not ready, a listener is attached and a load starts. The result reaches
            // the listener asynchronously through onInterstitialAdLoaded or
            // onInterstitialAdLoadFail.
            if (!interstitial.isAdReady()) {
                Log.e("new androidx component:", "请求");
                interstitial.setAdListener(new ATInterstitialExListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        // Readiness is checked again after loading, because a load callback alone
                        // does not mean the ad can be shown.
                        if (interstitial.isAdReady()) {
                            // 加载成功
                            if (builder != null) {
                                builder.success();
                            }
                        } else {
                            // 加载完成但广告未就绪
                            AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());
                            AdConfigManager.getInstance().reportRecord(2, StringUtils.getString(R.string.jpup_apzg), entry.getLuckId(), "isAdReady为false", entry.getPositionName(), entry.getPositionId());
                            if (builder != null) {
                                builder.error("isAdReady为false");
                            }
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo aTAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo entity) {

                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo entity) {

                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo aTAdInfo) {

                    }

                    @Override
                    public void onDeeplinkCallback(ATAdInfo aTAdInfo, boolean b) {

                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo aTAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {

                    }


                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());
                        // The full error text from the SDK is recorded and also passed to the
                        // listener as the error message.
                        AdConfigManager.getInstance().reportRecord(2, StringUtils.getString(R.string.jpup_apzg), entry.getLuckId(), adError.getFullErrorInfo(), entry.getPositionName(), entry.getPositionId());
                        if (builder != null) {
                            builder.error(adError.getFullErrorInfo());
                        }
                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo aTAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {

                    }


                });
                // The listener must be set before load() so that no load callback is missed.
                interstitial.load();
            } else {
                Log.e("new androidx component:", "展示");
                // An ad that is already ready reports success synchronously, without any load.
                if (builder != null) {
                    builder.success();
                }
            }
        }
    }

    /**
     * 展示激励视频
     */
    public static void showRewardVideo(BasisEntry entry, Context context, ClassifyListener builder) {
        // 广告源为 7 时使用 WindMill 已缓存的广告
        if (AdConfigManager.getInstance().getLuckGGSSource() == 7) {
            // Follows the same WindMill pattern as the interstitial path: load when nothing is
            // cached, succeed when a cached WMRewardAd is ready, and reload when it is not.
            if (WindMillAdCache.getInstance().get(entry.getLuckId()) == null) {
                WindMillAdLoader.showRewardVideo(context, entry, builder, null);
            } else if (WindMillAdCache.getInstance().get(entry.getLuckId()) instanceof WMRewardAd) {
                // If the cache holds an object that is not a WMRewardAd, neither branch runs.
                if (((WMRewardAd) WindMillAdCache.getInstance().get(entry.getLuckId())).isReady()) {
                    Log.e("new androidx component:", "激励展示");
                    if (builder != null) {
                        builder.success();
                    }
                } else {
                    WindMillAdLoader.showRewardVideo(context, entry, builder, null);
                }
            }
        } else {
            // A new AnyThink reward video object is created for the unit id each time. Only load
            // success and failure are forwarded; the playback and reward callbacks are left empty.
            ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, entry.getLuckId());
            if (!rewardVideoAd.isAdReady()) {
                rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        // Success is reported only when the ad is ready after loading. Otherwise
                        // the same two report records as a load failure are written, with the
                        // message "isAdReady为false".
                        if (rewardVideoAd.isAdReady()) {
                            if (builder != null) {
                                builder.success();
                            }
                        } else {
                            AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());
                            AdConfigManager.getInstance().reportRecord(2, StringUtils.getString(R.string.jpup_apzg), entry.getLuckId(), "isAdReady为false", entry.getPositionName(), entry.getPositionId());
                            if (builder != null) {
                                builder.error("isAdReady为false");
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg), entry.getLuckId(), "", entry.getPositionName(), entry.getPositionId());
                        AdConfigManager.getInstance().reportRecord(2, StringUtils.getString(R.string.jpup_apzg), entry.getLuckId(), adError.getFullErrorInfo(), entry.getPositionName(), entry.getPositionId());
                        if (builder != null) {
                            builder.error(adError.getFullErrorInfo());
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo aTAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo aTAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo aTAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo entity) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo aTAdInfo) {

                    }

                    @Override
                    public void onReward(ATAdInfo entity) {

                    }


                });
                // Starts the asynchronous load once the listener is attached. An already-ready ad
                // instead reaches success in the else branch without loading.
                rewardVideoAd.load();
            } else {
                Log.e("new androidx component:", "展示");
                if (builder != null) {
                    builder.success();
                }
            }
        }
    }

    /**
     * 展示开屏
     *
     * @param basisEntry
     * @param context
     * @param builder
     */
    public static void showSplash(BasisEntry basisEntry, Context context, ClassifyListener builder) {
        try {
            // The unit id is read inside the try, so an exception from the entry or from anything
            // after it becomes an error callback instead of propagating.
            String unitId = basisEntry.getLuckId();
            if (AdConfigManager.getInstance().getLuckGGSSource() == 7) {
                if (WindMillAdCache.getInstance().get(unitId) == null) {
                    // Unlike the other WindMill paths, the splash loader receives only the context
                    // and listener, not the entry.
                    WindMillAdLoader.showSplash(context, builder);
                } else if (WindMillAdCache.getInstance().get(unitId) instanceof WMSplashAd) {
                    if (((WMSplashAd) WindMillAdCache.getInstance().get(unitId)).isReady()) {
                        Log.e("new androidx component:", "开屏展示");
                        if (builder != null) {
                            builder.success();
                        }
                    } else {
                        WindMillAdLoader.showSplash(context, builder);
                    }
                }
            } else {
                // The constructor takes the unit id, a listener, a 10 * 1000 timeout (10 seconds
                // if read as milliseconds) and an empty string. The result replaces the shared
                // static field.
                splashAd = new ATSplashAd(context, unitId, new ATSplashAdListener() {
                    @Override
                    public void onAdLoaded(boolean b) {
                        // When the flag is true, the load is treated as timed out: the listener
                        // gets the same timeout message as onAdLoadTimeout, and the readiness
                        // check is skipped.
                        if (b) {
                            if (builder != null) {
                                builder.error("开屏加载超时");
                            }
                            return;
                        }
                        // The static field is read here rather than a captured local. If
                        // showSplash runs again before this callback, the readiness check is made
                        // on the newer ad.
                        if (getSplashAd() != null && getSplashAd().isAdReady()) {
                            // 成功了
                            if (builder != null) {
                                builder.success();
                            }
                        } else {
                            // 加载完成但广告未就绪
                            AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg), unitId, "", basisEntry.getPositionName(), basisEntry.getPositionId());
                            // Like the other paths, a not-ready result is recorded twice, with
                            // codes 0 and 2, using the unit id and the entry's slot name and id.
                            AdConfigManager.getInstance().reportRecord(2, StringUtils.getString(R.string.jpup_apzg), unitId, "isAdReady为false", basisEntry.getPositionName(), basisEntry.getPositionId());
                            if (builder != null) {
                                builder.error("isAdReady为false");
                            }
                        }
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        if (builder != null) {
                            builder.error("开屏加载超时");
                        }
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg), unitId, "", basisEntry.getPositionName(), basisEntry.getPositionId());
                        AdConfigManager.getInstance().reportRecord(2, StringUtils.getString(R.string.jpup_apzg), unitId, adError.getFullErrorInfo(), basisEntry.getPositionName(), basisEntry.getPositionId());
                        if (builder != null) {
                            builder.error(adError.getFullErrorInfo());
                        }
                    }

                    @Override
                    public void onAdShow(ATAdInfo entity) {

                    }

                    @Override
                    public void onAdClick(ATAdInfo entity) {

                    }

                    @Override
                    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {

                    }
                }, 10 * 1000, "");
                // If an ad for the unit is already ready, success is reported at once and no load
                // request is sent.
                if (splashAd.isAdReady()) {
                    Log.e("new androidx component:", "展示");
                    if (builder != null) {
                        builder.success();
                    }
                } else {
                    Log.e("new androidx component:", "请求");
                    Map<String, Object> localExtra = new HashMap<>();
                    // Each requested size is the screen size plus dp2px(100.0F). For example, if
                    // getScreenWidth returns 1080 and dp2px(100.0F) returns 300, key_width is
                    // 1380.
                    localExtra.put("key_width", DensityUtil.getScreenWidth(context) + DensityUtil.dp2px(100.0F));
                    localExtra.put("key_height", DensityUtil.getScreenHeight(context) + DensityUtil.dp2px(100.0F));

                    // The local extras must be set before loadAd so the size hints apply to this
                    // request.
                    splashAd.setLocalExtra(localExtra);
                    splashAd.loadAd();
                }
            }
        } catch (Exception e) {
            // Any exception is turned into an error callback whose text is the fixed prefix
            // followed by the exception message.
            if (builder != null) {
                builder.error("开屏加载异常 " + e.getMessage());
            }
        }
    }
}
