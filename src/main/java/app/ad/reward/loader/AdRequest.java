/*
 * Builds one ad request from an activity, an optional entry and display options, then picks a
 * loader by the entry's type id and whether a container view was given, and starts it. Builder
 * gathers the values and build() copies them into final fields; start() is the only public entry
 * point. With no entry, a BasisTask flag picks an outside or default position loader instead. One
 * listener is shared by every loader and turns loader events into uploads through AdConfigManager
 * and into calls on the caller's ResourceCallback.
 */
package app.ad.reward.loader;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.fore.ent.BasisEntry;
import com.lorretec.provider.R;
import com.lorretec.provider.callback.ResourceCallback;

import java.util.HashMap;
import java.util.Map;

import app.core.data.config.context.AppContextHolder;
import common.support.tools.HarmonyUtils;
import app.utils.common.StringUtils;

import app.ad.reward.SplashCallback;
import app.ad.reward.base.BaseLoader;
import app.ad.reward.channel.ChannelCommonLoader;
import app.ad.reward.channel.ChannelFullScreenLoader;
import app.ad.reward.channel.ChannelLoader;
import app.ad.reward.channel.ChannelViewLoader;
import app.ad.reward.channel.screen.ChannelScreenLoader;
import app.ad.core.report.AdConfigManager;
import app.ad.reward.platform.PlatformCommonLoader;
import app.ad.reward.platform.PlatformFullScreenLoader;
import app.ad.reward.platform.PlatformLoader;
import app.ad.reward.platform.PlatformViewLoader;
import app.ad.reward.platform.defaults.DefaultPositionLoader;
import app.ad.reward.platform.outside.OutsidePositionLoader;
import app.ad.reward.platform.screen.PlatformScreenLoader;

public class AdRequest {

    /**
     * Must be non-null and not finishing, or no loader starts and the callback receives onClose
     * followed by onError.
     */
    private final Activity activity;
    /**
     * When null, start() takes the position-loader path; when set, it also wins over the
     * listener's entry for the position name and id in reports.
     */
    private final BasisEntry entry;

    /**
     * Only reachable through Builder.build(); every value is copied once here and never
     * changes afterwards.
     */
    private AdRequest(Builder builder) {
        activity = Builder.getActivity(builder);
        entry = Builder.getEntry(builder);
        container = Builder.getContainer(builder);
        allowSkip = Builder.isAllowSkip(builder);
        callback = Builder.getCallback(builder);
        requestCode = Builder.getRequestCode(builder);
        adType = Builder.getAdType(builder);

    }

    /**
     * Report types sent from here are 0 (price), 3 (background) and 4 (close); types 1 and 2 come
     * from reportPrice and reportMessage. Every call to the caller's callback is skipped when it
     * is null.
     */
    private final SplashCallback.Listener listener = new SplashCallback.Listener() {

        @Override
        public void onRewardFinish(int code, String msg) {
            if (null != callback) {
                callback.onRewardFinish(code, msg);
            }
        }

        @Override
        public void onClose(String rdm, String key) {
            // The close event is uploaded before the caller is told, so the report goes out even
            // with no callback.
            sendReport(4, rdm, key);
            if (null != callback) {
                callback.onClose();
            }
        }

        @Override
        public void onShowFailed() {
            if (null != callback) {
                callback.onError();
            }
        }

        @Override
        public void onReportPrice(String rdm, String key) {
            sendReport(0, rdm, key);
        }

        @Override
        public void onShowSuccess(String rdm, String key, String slotId, String showId, String entity, String mWzPrice, BasisEntry entry) {
            // Arguments pass by position, so rdm becomes the decrypted source, key becomes bt_id,
            // showId becomes the slot id, and entity is parsed as the price.
            sendPrice(rdm, key, slotId, showId, entity, mWzPrice, entry);
            if (null != callback) {
                callback.onShow();
            }
        }

        @Override
        public void onComplete(String rdm, String key, String msg) {
            sendMessage(rdm, key, msg);
            if (null != callback) {
                // A completion that reaches this listener ends the request as a failure: the
                // caller sees onClose and then onError.
                callback.onClose();
                callback.onError();
            }
        }

        @Override
        public void onBackground(String rdm, String key) {
            if (HarmonyUtils.isHarmony()) {
                // The version strings are compared as text with String.compareTo, and the
                // broadcast is sent only on Harmony.
                if (BasisTask.getHarmonyVersion().compareTo("4.2.0") >= 0) {
                    AppContextHolder.context.sendBroadcast(new Intent("background"));
                }
            }
            sendReport(3, rdm, key);
        }

    };

    //按类型上报事件
    private void sendReport(int type, String resourceId, String resourceType) {
        // resourceId is decrypted into "source" and resourceType is stored as "bt_id".
        reportSimple(type, resourceId, resourceType);
    }

    //展示价格上报
    private void sendPrice(String showId, String uuIds, String slotId, String codeId, String bUrl, String mWzPrice, BasisEntry entry) {
        // Only the price report also receives the loader's entry, which buildParams uses when this
        // request has none.
        reportPrice(showId, uuIds, slotId, codeId, bUrl, mWzPrice, entry);
    }

    //错误上报
    private void sendMessage(String token, String codeId, String error) {
        // The error text is cut to 50 characters before upload.
        reportMessage(token, codeId, error);
    }

    //对外回调
    private final ResourceCallback callback;
    /**
     * Null selects the no-container branch in loadSource, which accepts eight type ids instead of
     * four.
     */
    private final ViewGroup container;
    private final boolean allowSkip;
    /**
     * requestCode and adType pass unchanged to the loader; left unset they are 0.
     */
    private final int requestCode;
    private final int adType;

    /**
     * activity and entry are fixed at construction; the other values are optional and keep Java
     * defaults (null, false, 0) when no setter is called. The static getters let the private
     * constructor read a builder's fields.
     */
    public static class Builder {
        private final Activity activity;
        private final BasisEntry entry;
        private ResourceCallback callback;
        private ViewGroup container;
        private boolean allowSkip;
        private int requestCode;
        private int adType;

        public Builder(Activity activity, BasisEntry position) {
            this.activity = activity;
            this.entry = position;
        }

        public static boolean isAllowSkip(Builder builder) {
            return builder.allowSkip;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static BasisEntry getEntry(Builder builder) {
            return builder.entry;
        }

        public static ResourceCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static int getRequestCode(Builder builder) {
            return builder.requestCode;
        }

        public static ViewGroup getContainer(Builder builder) {
            return builder.container;
        }

        public static int getAdType(Builder builder) {
            return builder.adType;
        }

        public Builder setCallback(ResourceCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAllowSkip(boolean allowSkip) {
            this.allowSkip = allowSkip;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Each call returns a new request, so one builder can produce several requests with the
         * same settings.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }


    public void start() {
        if (null == entry) {
            Log.i("request source", "yBean null");
            // A false result from AdDisplayManager.getSplashAd aborts the request exactly like a
            // missing or finishing activity.
            if (null == activity || activity.isFinishing() || !AdDisplayManager.getSplashAd(activity)) {
                Log.i("request source", "参数缺失 activity不存在");
                if (null != callback) {
                    callback.onClose();
                    callback.onError();
                }
                return;
            }
            if (BasisTask.obBasisBuilder().isOutLuckPositon()) {
                loader = new OutsidePositionLoader();
                // Position loaders receive no entry, because none exists on this path.
                loader.activity(activity).container(container)
                        .allowSkip(allowSkip).listener(listener).adType(adType).requestCode(requestCode).start();
            } else {
                loader = new DefaultPositionLoader();
                loader.activity(activity).container(container)
                        .allowSkip(allowSkip).listener(listener).adType(adType).requestCode(requestCode).start();
            }
        } else {
            Log.i("request source", "luckTypeId=" + entry.getLuckTypeId() + "--luckId=" + entry.getLuckId());
            // The type id alone decides the loader in loadSource; the rest of the entry is passed
            // along later.
            loadSource(entry.getLuckTypeId());
        }
    }

    /**
     * Holds the loader last started; each start replaces it, and it stays referenced while the
     * request object lives.
     */
    private BaseLoader loader;

    //根据资源类型和是否有容器选择加载器
    private void loadSource(int luckTypeId) {
        if (null == activity
                || activity.isFinishing()
                || !AdDisplayManager.getSplashAd(activity)) {
            Log.i("request source", "参数缺失");
            if (null != callback) {
                callback.onClose();
                callback.onError();
            }
            return;
        }
        // Each type id is found by decrypting a string resource and parsing it with
        // Integer.parseInt on every comparison, so a decrypted value that is not a number throws
        // NumberFormatException. The ids behind mpba and bfluho map to screen loaders here but to
        // view loaders when a container exists; nqhv_xruws and nsxcz map to the same common
        // loaders in both branches.
        if (null == container) {
            if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.uhhmohw)))
                    || luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.syelsxo_izqzfk)))) {
                loader = new ChannelFullScreenLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.nsed)))
                    || luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.mylxin)))) {
                loader = new PlatformFullScreenLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.oechym)))) {
                loader = new ChannelLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.ubimmv_fosdlfs)))) {
                loader = new PlatformLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.bfluho)))) {
                loader = new PlatformScreenLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.mpba)))) {
                loader = new ChannelScreenLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.nqhv_xruws)))) {
                loader = new ChannelCommonLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.nsxcz)))) {
                loader = new PlatformCommonLoader();
            } else {
                // An id that matches no branch ends the request before any loader is created, with
                // onClose then onError.
                Log.i("request source", "资源Id没有");
                if (null != callback) {
                    callback.onClose();
                    callback.onError();
                }
                return;
            }
        } else {
            // With a container, only four type ids are accepted; the full-screen and plain loader
            // ids fall through to the failure branch.
            if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.mpba)))) {
                loader = new ChannelViewLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.bfluho)))) {
                loader = new PlatformViewLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.nqhv_xruws)))) {
                loader = new ChannelCommonLoader();
            } else if (luckTypeId == Integer.parseInt(AdConfigManager.getInstance().decrypt(StringUtils.getString(R.string.nsxcz)))) {
                loader = new PlatformCommonLoader();
            } else {
                Log.i("request source", "资源Id没有");
                if (null != callback) {
                    callback.onClose();
                    callback.onError();
                }
                return;
            }
        }
        // Only this path sets the entry on the loader, and the shared listener is wired in before
        // start() runs.
        loader.activity(activity).container(container)
                .allowSkip(allowSkip).entry(entry)
                .listener(listener).adType(adType).requestCode(requestCode).start();
    }

    private void reportPrice(String showId, String uuIds, String slotId, String codeId, String bUrl, String mWzPrice, BasisEntry entry) {
        // Price reports use type 1. bUrl is parsed as the price: "1.5" uploads 1.5, a null or
        // empty value uploads 0.0, and a non-numeric value throws NumberFormatException.
        Map<String, Object> params = buildParams(1, showId, uuIds, entry);
        params.put("m_ktnetwork_name", slotId);
        params.put("m_ktnetwork_slot_id", codeId);
        params.put("price", TextUtils.isEmpty(bUrl) ? 0.0 : Double.parseDouble(bUrl));
        params.put("wz", mWzPrice);
        AdConfigManager.getInstance().uploadProgress(params);
    }

    private Map<String, Object> buildParams(int type, String showId, String uuId, BasisEntry entry) {
        Map<String, Object> params = new HashMap<>();
        params.put("bt_id", uuId);
        params.put("report_type", type);
        // This request's entry wins; the argument is used only when the request has none.
        // reportMessage and reportSimple pass null, so with no entry their reports carry no
        // position name or id.
        if (null != this.entry) {
            params.put("bt_pname", this.entry.getPositionName());
            params.put("bt_pid", this.entry.getPositionId());
        } else if (null != entry) {
            params.put("bt_pname", entry.getPositionName());
            params.put("bt_pid", entry.getPositionId());
        }
        // The incoming showId is stored decrypted under "source", while uuId is stored as given
        // under "bt_id".
        params.put("source", AdConfigManager.getInstance().decrypt(showId));
        return params;
    }

    private void reportMessage(String showId, String uuIds, String message) {
        Map<String, Object> params = buildParams(2, showId, uuIds, null);
        // Keeps only the first 50 characters, so an 80-character message uploads characters 0 to
        // 49; a null message uploads as an empty string.
        if (null != message && message.length() > 50) {
            message = message.substring(0, 50);
        }
        params.put("msg", message == null ? "" : message);
        AdConfigManager.getInstance().uploadProgress(params);
    }

    private void reportSimple(int type, String showId, String uuIds) {
        // Used for types 0, 3 and 4, which carry only the fields buildParams sets.
        Map<String, Object> params = buildParams(type, showId, uuIds, null);
        AdConfigManager.getInstance().uploadProgress(params);
    }
}
