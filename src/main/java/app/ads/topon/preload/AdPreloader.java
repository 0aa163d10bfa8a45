/*
 * Starts ad preloading when the global switch in AdConfigManager is on. When the mediation source
 * value is 7, the whole job goes to OutsideAdLoader or NormalAdLoader, chosen by isOutLuckPositon.
 * Otherwise a new background thread preloads splash, interstitial, native and reward video
 * placements, in that order, through the AT SDK classes. For each usable placement id it reports a
 * record through AdConfigManager.reportRecord, using the BasisEntry looked up by a BasisTask
 * constant. It starts a load only when no ad is ready, and counts each started load with
 * uploadJhCount. Switches and placement ids are read from AdConfigManager, the BasisTask builder
 * and AdConfigKeys at call time.
 */
package app.ads.topon.preload;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.fore.ent.BasisEntry;
import com.lorretec.provider.R;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.utils.common.StringUtils;

import lib.core.ads.config.AdConfigKeys;
import app.ad.core.report.AdConfigManager;
import lib.core.ads.mediation.normal.NormalAdLoader;
import lib.core.ads.mediation.outside.OutsideAdLoader;
import app.ad.reward.util.DensityUtil;
import lib.core.ads.util.PlacementIdUtil;

/**
 * 广告预加载统一管理类
 * 负责预加载各个渠道的广告
 * 
 */
public class AdPreloader {



    /**
     * 预加载所有配置的广告位
     * 根据不同的广告聚合平台配置进行预加载
     * 
     */
    public static void preload(final Context context) {
        // Master switch: when it is off, nothing is reported or loaded on either path.
        if(!AdConfigManager.getInstance().isTotalWOnoff()){
            return;
        }
        // 根据聚合平台的值分别处理
        if(AdConfigManager.getInstance().getLuckGGSSource() == 7){
            // Source 7 hands the whole preload to one of the two loader singletons, with null and
            // false arguments. The thread and the per-placement reporting below do not run on this
            // path.
            if(BasisTask.obBasisBuilder().isOutLuckPositon()){
                OutsideAdLoader.getInstance().preload(context,null,false);
            }else{
                // Without the outside position flag, the normal loader gets the same call.
                NormalAdLoader.getInstance().preload(context,null,false);
            }

        }else {
            // Every other source value runs the per-type preload on a new thread, so preload
            // returns at once. The SDK constructors and load calls run off the caller's thread,
            // and each call to preload starts another thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Log.e("new androidx component:","preloadad topon");
                    //预加载开屏
                    if(AdConfigManager.getInstance().getPreKaiPSwitch() == 1 && (PlacementIdUtil.isValid(AdConfigKeys.splashId))){
                        // The splash object is created with a null listener, so nothing in this
                        // method observes the load result.
                        ATSplashAd splashAd = new ATSplashAd(context, AdConfigKeys.splashId, null);

                        // The size extras, the load and the record all depend on the SDK reporting
                        // no ready splash ad. A ready ad skips all three.
                        if(!splashAd.isAdReady()){
                            Map<String, Object> localMap = new HashMap<String, Object>();
                            // The requested size is larger than the screen. Width is the screen
                            // width plus dp2px(100), so a 1080-pixel screen where dp2px(100) gives
                            // 300 asks for 1380. Height is built the same way.
                            localMap.put("key_width", DensityUtil.getScreenWidth(context) + DensityUtil.dp2px(100.0F));
                            localMap.put("key_height", DensityUtil.getScreenHeight(context) + DensityUtil.dp2px(100.0F));
                            splashAd.setLocalExtra(localMap);
                            splashAd.loadAd();

                            // The splash record uses the entry for BASIS_ZERO. Each slot below
                            // uses its own BasisTask constant.
                            BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO);
                            AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                            AdConfigManager.getInstance().uploadJhCount();

                        }
                    }



                    //插屏
                    List<String> prePid = new ArrayList<String>();
                    // Interstitial ids are gathered in a fixed order: outside, primary, outside
                    // second, second, then the two default ids. The loop below loads them in that
                    // order. Outside ids also need isOutLuckPositon, and default ids also need
                    // isPreDefaultLuck.
                    if(BasisTask.obBasisBuilder().isOutLuckPositon()&&PlacementIdUtil.isValid(AdConfigKeys.outInterstitialId)){

                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ELEVEN);
                        // Unlike splash, the record is sent while the id is collected, before the
                        // readiness check. It is reported even when the later load is skipped
                        // because an ad is ready.
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        prePid.add(AdConfigKeys.outInterstitialId);
                    }
                    if(PlacementIdUtil.isValid(AdConfigKeys.interstitialId)){
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        prePid.add(AdConfigKeys.interstitialId);
                    }
                    if(BasisTask.obBasisBuilder().isOutLuckPositon()&&PlacementIdUtil.isValid(AdConfigKeys.outSecondInterstitialId)){
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWELVE);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        prePid.add(AdConfigKeys.outSecondInterstitialId);
                    }
                    if(PlacementIdUtil.isValid(AdConfigKeys.secondInterstitialId)){
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        prePid.add(AdConfigKeys.secondInterstitialId);
                    }
                    // Default slots are added only while isPreDefaultLuck is on. The same gate
                    // applies to the native and reward video defaults.
                    if(PlacementIdUtil.isValid(AdConfigKeys.defaultInterstitialId)&&BasisTask.obBasisBuilder().isPreDefaultLuck()){
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_SEVEN);
                        AdConfigManager.getInstance().reportRecord(0,StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        prePid.add(AdConfigKeys.defaultInterstitialId);
                    }
                    if(PlacementIdUtil.isValid(AdConfigKeys.defaultSecondInterstitialId)&&BasisTask.obBasisBuilder().isPreDefaultLuck()){
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_NINE);
                        AdConfigManager.getInstance().reportRecord(0,StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        prePid.add(AdConfigKeys.defaultSecondInterstitialId);
                    }

                    // An empty list skips the loop. Each id gets a new ATInterstitial and is
                    // loaded only when isAdReady returns false.
                    if(prePid.size()>0){
                        for(String pid:prePid){
                            ATInterstitial interstitialAd = new ATInterstitial(context, pid);


                            if(!interstitialAd.isAdReady()) {
                                interstitialAd.load();
                                // uploadJhCount runs once per load actually started, so the count
                                // follows requests rather than collected ids.
                                AdConfigManager.getInstance().uploadJhCount();

                            }
                        }
                    }

                    //信息流（预加载信息流）
                    List<String> preNativePid = new ArrayList<String>();
                    // Native ids follow the same pattern: outside, primary, second, then default.
                    // There is no outside-second or default-second native slot.
                    if(BasisTask.obBasisBuilder().isOutLuckPositon()&&PlacementIdUtil.isValid(AdConfigKeys.outNativeId)){
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOURTEEN);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        preNativePid.add(AdConfigKeys.outNativeId);
                    }
                    if(PlacementIdUtil.isValid(AdConfigKeys.nativeId)) {
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_THREE);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        preNativePid.add(AdConfigKeys.nativeId);
                    }
                    if(PlacementIdUtil.isValid(AdConfigKeys.secondNativeId)) {
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_FIVE);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        preNativePid.add(AdConfigKeys.secondNativeId);
                    }
                    if(PlacementIdUtil.isValid(AdConfigKeys.defaultNativeId)&&BasisTask.obBasisBuilder().isPreDefaultLuck()) {
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_EIGHT);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        preNativePid.add(AdConfigKeys.defaultNativeId);
                    }

                    if(preNativePid.size()>0){
                        // One extras map is built once and shared by every native request in the
                        // loop, so a change to it affects all of them.
                        Map<String, Object> localMap = new HashMap<String, Object>();
                        // Width is 80 percent of the screen width, truncated to int; a 1080-pixel
                        // screen gives 864. The two height keys are set to 0 and WRAP_CONTENT.
                        localMap.put("key_width", (int)(DensityUtil.getScreenWidth(context)*0.8));
                        localMap.put("tt_image_height", 0);
                        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);

                        for(String pid:preNativePid){
                            // Like splash, each native object is created with a null listener.
                            ATNative atNative = new ATNative(context, pid, null);
                            // A request is made only when getNativeAd returns null for this
                            // placement. The extras are set before makeAdRequest so that the
                            // request carries them.
                            if(atNative.getNativeAd() == null) {
                                atNative.setLocalExtra(localMap);
                                atNative.makeAdRequest();
                                AdConfigManager.getInstance().uploadJhCount();
                            }
                        }
                    }



                    //视频预加载

                    List<String> preVideoPid = new ArrayList<String>();
                    // Reward video collects outside, primary and default ids, in that order, under
                    // the same gates as the other types.
                    if(BasisTask.obBasisBuilder().isOutLuckPositon()&&PlacementIdUtil.isValid(AdConfigKeys.outRewardVideoId)){
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_THIRTEEN);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        preVideoPid.add(AdConfigKeys.outRewardVideoId);
                    }
                    if(PlacementIdUtil.isValid(AdConfigKeys.rewardVideoId)){
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        preVideoPid.add(AdConfigKeys.rewardVideoId);
                    }
                    if(PlacementIdUtil.isValid(AdConfigKeys.defaultRewardVideoId)&&BasisTask.obBasisBuilder().isPreDefaultLuck()) {
                        BasisEntry entryEntity = AdConfigManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_SIX);
                        AdConfigManager.getInstance().reportRecord(0, StringUtils.getString(R.string.jpup_apzg),entryEntity.getLuckId(),"",entryEntity.getPositionName(),entryEntity.getPositionId());
                        // This log runs only when the default reward video id is being added, and
                        // it prints the default switch state.
                        Log.e("new androidx component:","isPreDefaultLuck topon switch " + BasisTask.obBasisBuilder().isPreDefaultLuck());
                        preVideoPid.add(AdConfigKeys.defaultRewardVideoId);
                    }

                    // Each reward video id is loaded and counted only when the SDK reports no
                    // ready ad for it. Ids that already have an ad keep only the record sent
                    // above.
                    if(preVideoPid.size()>0){
                        for(String pid:preVideoPid){
                            ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, pid);
                            if(!rewardVideoAd.isAdReady()) {
                                rewardVideoAd.load();
                                AdConfigManager.getInstance().uploadJhCount();
                            }

                        }
                    }



                }
            }).start();
        }





    }


}
