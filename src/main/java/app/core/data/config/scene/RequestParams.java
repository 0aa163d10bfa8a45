/*
 * Assembles the key-value maps sent with requests from app fields on BasisTask's builder, device
 * identifiers, attribution values kept in PrefStore and a WebView user agent. Each build method
 * creates a fresh HashMap and fills it through the shared identifier getters, which return an
 * empty string until PrivacyState reports agreement. The MAC and both Android ID getters read
 * PrefStore first and query the system only when nothing is stored, saving non-empty results so
 * later calls reuse them; IMEI and device ID are read fresh on every call. IMEI, oaid, system
 * Android ID and MAC go through DigestUtils.digest, while the device ID, secure Android ID and the
 * orgOd field of buildV3 are sent as read.
 */
package app.core.data.config.scene;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.R;

import java.util.HashMap;
import java.util.Map;

import app.core.data.config.context.AppContextHolder;
import app.core.data.config.permission.PermissionChecker;
import app.core.data.config.privacy.PrivacyState;
import app.core.data.config.telephony.ImeiProvider;
import app.util.common.DeviceInfo;
import base.support.util.DigestUtils;
import app.utils.common.MainThreadRunner;
import common.report.store.PrefStore;
import app.utils.common.StringUtils;

/**
 * 请求参数组装与设备标识获取
 */
public class RequestParams {


    /**
     * Builds the camelCase-keyed map; unlike the other builders, od holds the oaid exactly as
     * passed in, not run through encodeOd. Optional keys such as aid, unionSite and uid are added
     * only when their source is non-empty, so a missing key means no value was available.
     */
    public static Map<String, Object> buildParams(String oaid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        params.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        params.put("appver", BasisTask.obBasisBuilder().getApp_version());
        params.put("od", oaid);
        params.put("azid", getSystemAndroidId());
        // The stored value is read twice, once for the test and once for the put, so the PrefStore
        // key string is resolved from resources on each read.
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.vtsejk_yjksty)))) {
            params.put("aid", PrefStore.get(StringUtils.getString(R.string.vtsejk_yjksty)));
        }
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.uunx_cjxtnge)))) {
            params.put("unionSite", PrefStore.get(StringUtils.getString(R.string.uunx_cjxtnge)));
        }
        // did is added only for these channels: an exact match on "xxl" or "xxlgg", or any channel
        // ending in "sd" or "sde"; for example "abcsd" qualifies and "sdx" does not.
        if (BasisTask.obBasisBuilder().getApp_channel().equals("xxl") || BasisTask.obBasisBuilder().getApp_channel().equals("xxlgg") || BasisTask.obBasisBuilder().getApp_channel().endsWith("sd") || BasisTask.obBasisBuilder().getApp_channel().endsWith("sde")) {
            params.put("did", getSecureAndroidId());
        }
        params.put("azem", getImei());
        params.put("os", "0");

        // A WebView must be created on the main thread, so the user-agent read goes through
        // MainThreadRunner, which returns once it has run.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A new WebView is built on every call just to read its default user-agent string,
                // so each builder that sets uua pays this cost.
                params.put("uua", new WebView(AppContextHolder.context).getSettings().getUserAgentString());
            }
        });

        params.put("ml", DeviceInfo.getModel());
        // Stored as a boxed Long of epoch milliseconds, not as a string.
        params.put("ts", System.currentTimeMillis());
        params.put("mc", getMac());
        params.put("muid", getDeviceId());
        if (StringUtils.isNotEmpty(BasisTask.obBasisBuilder().getApp_uid())) {
            params.put("uid", BasisTask.obBasisBuilder().getApp_uid());
        }
        params.put("fingerprint", BasisTask.getFinger());
        return params;
    }

    /**
     * Uses snake_case keys and adds brand and osver; did here is the lowercased device ID, not the
     * secure Android ID used by buildParams for certain channels.
     */
    public static Map<String, Object> buildParamsV2(String oaid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("app_source", BasisTask.obBasisBuilder().getApp_source());
        params.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        params.put("appver", BasisTask.obBasisBuilder().getApp_version());
        params.put("brand", DeviceInfo.getBrand().toLowerCase());
        params.put("os", "0");
        params.put("osver", Build.VERSION.RELEASE);

        params.put("azem", getImei());
        params.put("od", encodeOd(oaid));
        params.put("azidm", getSystemAndroidId());
        params.put("did", getDeviceId());
        params.put("mcm", getMac());

        params.put("ml", DeviceInfo.getModel());
        params.put("ts", System.currentTimeMillis());

        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.vtsejk_yjksty)))) {
            params.put("aid", PrefStore.get(StringUtils.getString(R.string.vtsejk_yjksty)));
        }
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.zoyqf_ojsnmdz)))) {
            params.put("adv_id", PrefStore.get(StringUtils.getString(R.string.zoyqf_ojsnmdz)));
        }
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.oghr_pawb)))) {
            params.put("ca_id", PrefStore.get(StringUtils.getString(R.string.oghr_pawb)));
        }
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.kvce_onjwa)))) {
            params.put("cid", PrefStore.get(StringUtils.getString(R.string.kvce_onjwa)));
        }
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.hafo)))) {
            params.put("agency", PrefStore.get(StringUtils.getString(R.string.hafo)));
        }

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                params.put("uua", new WebView(AppContextHolder.context).getSettings().getUserAgentString());
            }
        });
        if (StringUtils.isNotEmpty(BasisTask.obBasisBuilder().getApp_uid())) {
            params.put("uid", BasisTask.obBasisBuilder().getApp_uid());
        }

        params.put("fingerprint", BasisTask.getFinger());
        // This put runs after the earlier aid entry, so a non-empty hbok value replaces the one
        // taken from vtsejk_yjksty.
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.hbok)))) {
            params.put("aid", PrefStore.get(StringUtils.getString(R.string.hbok)));
        }
        return params;
    }

    /**
     * Builds the aid report map with a numeric appVersion and only the device ID as identifier;
     * stored values are read with getOrDefault and an empty default.
     */
    public static HashMap<String, Object> buildAidReport() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        params.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        // Dots are removed before parsing, so "2.10.1" becomes "2101" and then 2101; a version
        // containing any other non-digit character, or an empty one, makes Integer.parseInt throw
        // NumberFormatException.
        params.put("appVersion", Integer.parseInt(BasisTask.obBasisBuilder().getApp_version().replace(".", "")));
        params.put("deviceId", getDeviceId());
        params.put("os", "0");
        params.put("fingerprint", BasisTask.getFinger());
        if (StringUtils.isNotEmpty(PrefStore.getOrDefault(StringUtils.getString(R.string.uunx_cjxtnge), ""))) {
            params.put("aidReportChannel", PrefStore.getOrDefault(StringUtils.getString(R.string.uunx_cjxtnge), ""));
        }
        return params;
    }

    /**
     * 获取imei
     */
    public static String getImei() {
        // Consent is checked before the permission, so without agreement the permission check and
        // the IMEI read never happen.
        if (!PrivacyState.isAgreed()) return "";
        if (PermissionChecker.getInstance().isPermissionGranted()) {
            if (StringUtils.isEmpty(ImeiProvider.getImei())) {
                return "";
            } else {
                // ImeiProvider.getImei is called a second time here rather than reusing the value
                // tested above, and the result goes out only as its digest.
                return DigestUtils.digest(ImeiProvider.getImei());
            }
        } else {
            return "";
        }
    }

    /**
     * oaid编码
     */
    public static String encodeOd(String oaid) {
        // Empty input maps to an empty string instead of a digest, so callers get "" for od when
        // no oaid is available.
        if (StringUtils.isEmpty(oaid)) {
            return "";
        } else {
            return DigestUtils.digest(oaid);
        }
    }

    /**
     * 获取deviceId
     */
    public static String getDeviceId() {
        // Not cached, unlike the MAC and Android ID getters; the raw value is lowercased on each
        // call so its case matches between calls.
        if (!PrivacyState.isAgreed()) return "";
        return DeviceInfo.getDeviceIdRaw().toLowerCase();
    }

    /**
     * Builds the map for extra reporting and then merges the caller's map into it.
     */
    public static Map<String, Object> buildExtra(final String oa, final Map<String, Object> parms) {
        final Map<String, Object> params = new HashMap<>();
        params.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        params.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        params.put("appver", BasisTask.obBasisBuilder().getApp_version());
        params.put("globalBlack", BasisTask.getBlobalBlack());
        params.put("fingerprint", BasisTask.getFinger());
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                params.put("uua", new WebView(AppContextHolder.context).getSettings().getUserAgentString());
            }
        });
        params.put("oaid", encodeOd(oa));
        params.put("mac", getMac());
        params.put("androidid", getSystemAndroidId());
        params.put("imei", getImei());
        params.put("ml", DeviceInfo.getModel());
        params.put("deviceId", getDeviceId());
        // putAll runs last, so any key in the caller's map overrides the built-in value of the
        // same name; the map must be non-null, since HashMap.putAll throws NullPointerException on
        // null.
        params.putAll(parms);
        return params;
    }

    /**
     * Smallest builder: app source, lowercased brand and the identifier fields, with no channel,
     * version, timestamp or user agent.
     */
    public static Map<String, Object> buildBasic(final String oa) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        params.put("brand", DeviceInfo.getBrand().toLowerCase());
        params.put("did", getDeviceId());
        params.put("azem", getImei());
        params.put("od", encodeOd(oa));
        params.put("mcm", getMac());
        return params;
    }

    @SuppressLint("HardwareIds")
    public static String getSecureAndroidId() {
        // Returns "" before touching PrefStore, so a value cached earlier is also withheld while
        // consent is missing.
        if (!PrivacyState.isAgreed()) return "";
        String androidId = "";
        if (StringUtils.isNotEmpty(PrefStore.getOrDefault(StringUtils.getString(R.string.svxok), ""))) {
            androidId = PrefStore.getOrDefault(StringUtils.getString(R.string.svxok), "");
        } else {
            // Reached only when nothing is stored; the value from Settings.Secure is kept raw, not
            // digested, in both the return value and the cache.
            androidId = Settings.Secure.getString(AppContextHolder.context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // An empty result is not saved, so the next call queries Settings.Secure again.
            if (StringUtils.isNotEmpty(androidId)) {
                PrefStore.putObject(StringUtils.getString(R.string.svxok), androidId);
            }
        }
        return androidId;
    }


    /**
     * Builds the v2 match map, sending the oaid twice: od as its digest and orgOd unchanged; it
     * also adds pkg and the same channel-dependent did as buildParams.
     */
    public static HashMap<String, Object> buildV3(String oa) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        params.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        params.put("appver", BasisTask.obBasisBuilder().getApp_version());
        params.put("matchVer", "v2");
        params.put("od", encodeOd(oa));
        params.put("orgOd", oa);
        params.put("azidm", getSystemAndroidId());
        if (BasisTask.obBasisBuilder().getApp_channel().equals("xxl") || BasisTask.obBasisBuilder().getApp_channel().equals("xxlgg") || BasisTask.obBasisBuilder().getApp_channel().endsWith("sd") || BasisTask.obBasisBuilder().getApp_channel().endsWith("sde")) {
            params.put("did", getSecureAndroidId());
        }
        params.put("azem", getImei());
        params.put("os", "0");
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                params.put("uua", new WebView(AppContextHolder.context).getSettings().getUserAgentString());
            }
        });

        params.put("ts", System.currentTimeMillis());
        params.put("ml", DeviceInfo.getModel());
        params.put("brand", DeviceInfo.getBrand().toLowerCase());
        params.put("mcm", getMac());
        params.put("pkg", BasisTask.obBasisBuilder().getApp_package());
        params.put("muid", getDeviceId());
        if (StringUtils.isNotEmpty(BasisTask.obBasisBuilder().getApp_uid())) {
            params.put("uid", BasisTask.obBasisBuilder().getApp_uid());
        }
        params.put("fingerprint", BasisTask.getFinger());
        return params;
    }

    /**
     * Returns the digest of the Settings.System value; the stored copy is already digested, so a
     * cache hit is returned unchanged and never digested twice.
     */
    public static String getSystemAndroidId() {
        if (!PrivacyState.isAgreed()) return "";
        String systemAndroidId = "";
        if (StringUtils.isNotEmpty(PrefStore.getOrDefault(StringUtils.getString(R.string.gexh_vbaaet), ""))) {
            systemAndroidId = PrefStore.getOrDefault(StringUtils.getString(R.string.gexh_vbaaet), "");
        } else {
            systemAndroidId = Settings.System.getString(AppContextHolder.context.getContentResolver(),
                    Settings.System.ANDROID_ID);
            if (StringUtils.isNotEmpty(systemAndroidId)) {
                // Digesting happens before the save, so PrefStore only ever holds the digested
                // form under this key.
                systemAndroidId = DigestUtils.digest(systemAndroidId);
                PrefStore.putObject(StringUtils.getString(R.string.gexh_vbaaet), systemAndroidId);
            }
        }
        return systemAndroidId;
    }

    /**
     * Fills the same keys in the same order as buildParamsV2, including the later override of aid
     * by hbok; the two are separate copies, so a change to one does not reach the other.
     */
    public static Map<String, Object> buildAltParams(String oaid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("app_source", BasisTask.obBasisBuilder().getApp_source());
        params.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        params.put("appver", BasisTask.obBasisBuilder().getApp_version());
        params.put("brand", DeviceInfo.getBrand().toLowerCase());
        params.put("os", "0");
        params.put("osver", Build.VERSION.RELEASE);

        params.put("azem", getImei());
        params.put("od", encodeOd(oaid));
        params.put("azidm", getSystemAndroidId());
        params.put("did", getDeviceId());
        params.put("mcm", getMac());

        params.put("ml", DeviceInfo.getModel());
        params.put("ts", System.currentTimeMillis());

        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.vtsejk_yjksty)))) {
            params.put("aid", PrefStore.get(StringUtils.getString(R.string.vtsejk_yjksty)));
        }
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.zoyqf_ojsnmdz)))) {
            params.put("adv_id", PrefStore.get(StringUtils.getString(R.string.zoyqf_ojsnmdz)));
        }
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.oghr_pawb)))) {
            params.put("ca_id", PrefStore.get(StringUtils.getString(R.string.oghr_pawb)));
        }
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.kvce_onjwa)))) {
            params.put("cid", PrefStore.get(StringUtils.getString(R.string.kvce_onjwa)));
        }
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.hafo)))) {
            params.put("agency", PrefStore.get(StringUtils.getString(R.string.hafo)));
        }

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                params.put("uua", new WebView(AppContextHolder.context).getSettings().getUserAgentString());
            }
        });
        if (StringUtils.isNotEmpty(BasisTask.obBasisBuilder().getApp_uid())) {
            params.put("uid", BasisTask.obBasisBuilder().getApp_uid());
        }

        params.put("fingerprint", BasisTask.getFinger());
        if (StringUtils.isNotEmpty(PrefStore.get(StringUtils.getString(R.string.hbok)))) {
            params.put("aid", PrefStore.get(StringUtils.getString(R.string.hbok)));
        }
        return params;
    }

    @SuppressLint("MissingPermission")
    public static String getMac() {
        // As with the other getters, the consent check comes before the cache read, so even a
        // cached MAC is withheld until agreement.
        if (!PrivacyState.isAgreed()) return "";
        String mac = "";
        if (StringUtils.isNotEmpty(PrefStore.getOrDefault(StringUtils.getString(R.string.vsexa), ""))) {
            mac = PrefStore.getOrDefault(StringUtils.getString(R.string.vsexa), "");
        } else {
            mac = DeviceInfo.getMacAddress();
            // 02:00:00:00:00:00 是系统屏蔽真实 MAC 时返回的占位值
            if (StringUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
                mac = "";
            } else {
                // Colons are removed and letters uppercased before digesting, so
                // "aa:bb:cc:dd:ee:ff" is digested as "AABBCCDDEEFF" and the same address gives the
                // same digest whatever its case.
                mac = DigestUtils.digest(mac.replace(":", "").toUpperCase());
                PrefStore.putObject(StringUtils.getString(R.string.vsexa), mac);
            }
        }
        return mac;
    }
}
