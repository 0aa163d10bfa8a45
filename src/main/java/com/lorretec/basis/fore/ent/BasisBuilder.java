/*
 * Holds app-wide settings in one shared instance and caches each in a public field. The fluent
 * setters change only fields, and nothing reaches PrefStore until setValues() writes them all.
 * Later getters fill an unset field from PrefStore using the same defaults that setValues()
 * writes. A field counts as unset when it holds an empty string, -1 for ints or null for Booleans.
 * Getters reload only while the field still holds that marker. The package name and version come
 * from the PackageManager rather than PrefStore.
 */
package com.lorretec.basis.fore.ent;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorretec.basis.R;

import common.report.store.PrefStore;
import app.utils.common.StringUtils;

import lib.base.core.util.AppContextHolder;

/**
 * Process-wide configuration holder. Each value is cached in a field, read lazily from
 * PrefStore, and written back to it by setValues(). AppContextHolder.activity must be set before
 * any getter or setValues() is used.
 */
public class BasisBuilder {
    /**
     * Private, so the only instance is the one built in SingletonHolder.
     */
    private BasisBuilder() {
    }

    /**
     * Looks up this app's own package through the activity held by AppContextHolder.
     */
    public static String getAppVersionName() {
        return getAppVersionName(AppContextHolder.activity.getPackageName());
    }

    /**
     * A missing package is logged and yields "", while a null PackageInfo yields null, so a caller
     * can see either value on failure.
     */
    public static String getAppVersionName(String packageName) {
        try {
            PackageInfo packageInfo = AppContextHolder.activity.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The instance is created when SingletonHolder is first initialized, which the first call here
     * triggers; JVM class initialization builds it only once.
     */
    public static BasisBuilder instance() {
        return SingletonHolder.mSington;
    }

    /**
     * An empty string means not yet loaded or set. app_package and app_version are filled from the
     * PackageManager, never from PrefStore.
     */
    public String app_source = "", app_channel = "", app_package = "", app_version = "",// 当前版本
            app_uid = "", app_domain = "", topOnId = "", topOnkey = "", toBixId = "";
    /**
     * null means not yet loaded; any setter stores a boxed value, after which the getter stops
     * reading PrefStore.
     */
    public Boolean is_debug = null, isNeedPreload = null, isOutFromSplash = null, isOutLuckPositon = null;
    /**
     * -1 marks an unloaded int. Passing -1 to a setter makes the next getter reload from
     * PrefStore, and setValues() writes the default instead of -1.
     */
    public int app_default_source = -1, app_type = -1, hzhType = -1, resourceNum = -1;

    /**
     * String getters re-read PrefStore on every call while the cached value stays empty, so an
     * empty stored value is never cached.
     */
    public String getApp_channel() {
        if (StringUtils.isEmpty(app_channel)) {
            app_channel = PrefStore.getOrDefault(StringUtils.getString(R.string.etvyhqr_xwpfykt), "");
        }
        return app_channel;
    }

    public String getApp_domain() {
        if (StringUtils.isEmpty(app_domain)) {
            // With nothing stored, the fallback string resource is returned; setValues() writes
            // that same fallback when app_domain is empty, so both paths agree.
            app_domain = PrefStore.getOrDefault(StringUtils.getString(R.string.baon), StringUtils.getString(R.string.rtwhqa_wluhof));
        }
        return app_domain;
    }

    public String getApp_package() {
        if (StringUtils.isEmpty(app_package)) {
            // Taken from the activity whenever the field is empty; it is never stored in
            // PrefStore.
            app_package = AppContextHolder.activity.getPackageName();
        }
        return app_package;
    }

    public String getApp_source() {
        if (StringUtils.isEmpty(app_source)) {
            app_source = PrefStore.getOrDefault(StringUtils.getString(R.string.vbffyu_otiamgg), "");
        }
        return app_source;
    }

    public int getApp_type() {
        if (app_type == -1) {
            // The default 0 matches what setValues() stores for an unset app_type.
            app_type = PrefStore.getInt(StringUtils.getString(R.string.gcsgxdv_gfvhwol), 0);
        }
        return app_type;
    }

    public String getApp_uid() {
        if (StringUtils.isEmpty(app_uid)) {
            app_uid = PrefStore.getOrDefault(StringUtils.getString(R.string.bwjbj_cmfpm), "");
        }
        return app_uid;
    }

    public String getApp_version() {
        if (StringUtils.isEmpty(app_version)) {
            // The PackageManager lookup repeats on each call while the result is empty, for
            // example after a missing-package failure returned "".
            app_version = BasisBuilder.getAppVersionName();
        }
        return app_version;
    }

    public int getDefaultSource() {
        if (app_default_source == -1) {
            // Example: with no stored key this returns 6. setValues() with app_default_source
            // still -1 also writes 6, so later reads keep returning 6.
            app_default_source = PrefStore.getInt(StringUtils.getString(R.string.bwgbs_wkgoq), 6);
        }
        return app_default_source;
    }

    public int getHzhType() {
        if (hzhType == -1) {
            hzhType = PrefStore.getInt(StringUtils.getString(R.string.jywe_jbpchhg), 0);
        }
        return hzhType;
    }

    public int getResourceNum() {
        if (resourceNum == -1) {
            // The default 3 mirrors the value setValues() writes for an unset resourceNum.
            resourceNum = PrefStore.getInt(StringUtils.getString(R.string.eytwst_hzfbm), 3);
        }
        return resourceNum;
    }

    public String getToBixId() {
        if (StringUtils.isEmpty(toBixId)) {
            toBixId = PrefStore.getOrDefault(StringUtils.getString(R.string.dqhqzid), "");
        }
        return toBixId;
    }

    public String getTopOnId() {
        if (StringUtils.isEmpty(topOnId)) {
            topOnId = PrefStore.getOrDefault(StringUtils.getString(R.string.nvbziw), "");
        }
        return topOnId;
    }

    public String getTopOnkey() {
        if (StringUtils.isEmpty(topOnkey)) {
            topOnkey = PrefStore.getOrDefault(StringUtils.getString(R.string.zagqg_uzlm), "");
        }
        return topOnkey;
    }

    /**
     * Follows the same null-means-unloaded rule as the Boolean fields above.
     */
    public Boolean isPreDefaultLuck = null;

    public boolean isDebug() {
        if (is_debug == null) {
            is_debug = PrefStore.getBoolean(StringUtils.getString(R.string.ifvpt_dcnrz), false);
        }
        // Unboxed for the primitive return type, unlike isOutFromSplash() and isOutLuckPositon(),
        // which return the Boolean wrapper.
        return is_debug;
    }

    public boolean isNeedPreload() {
        if (isNeedPreload == null) {
            // Falls back to true, the only Boolean here with that default; setValues() likewise
            // writes true when the field is unset.
            isNeedPreload = PrefStore.getBoolean(StringUtils.getString(R.string.wqwq_wndbag), true);
        }
        return isNeedPreload;
    }

    public Boolean isOutFromSplash() {
        if (isOutFromSplash == null) {
            isOutFromSplash = PrefStore.getBoolean(StringUtils.getString(R.string.laagt), false);
        }
        return isOutFromSplash;
    }

    public Boolean isOutLuckPositon() {
        if (isOutLuckPositon == null) {
            isOutLuckPositon = PrefStore.getBoolean(StringUtils.getString(R.string.vlnyfgz), false);
        }
        return isOutLuckPositon;
    }

    public boolean isPreDefaultLuck() {
        if (isPreDefaultLuck == null) {
            isPreDefaultLuck = PrefStore.getBoolean(StringUtils.getString(R.string.wuzgyhf), false);
        }
        return isPreDefaultLuck;
    }

    /**
     * Like every setter below, this only updates the in-memory field and returns this for
     * chaining; PrefStore is untouched until setValues().
     */
    public BasisBuilder setApp_channel(String app_channel) {
        this.app_channel = app_channel;
        return this;
    }

    public BasisBuilder setApp_domain(String app_domain) {
        this.app_domain = app_domain;
        return this;
    }

    public BasisBuilder setApp_source(String app_source) {
        this.app_source = app_source;
        return this;
    }

    public BasisBuilder setApp_type(int app_type) {
        this.app_type = app_type;
        return this;
    }

    public BasisBuilder setApp_uid(String app_uid) {
        this.app_uid = app_uid;
        return this;
    }

    public BasisBuilder setDebug(boolean debug) {
        is_debug = debug;
        return this;
    }

    public BasisBuilder setDefaultSource(int app_default_source) {
        this.app_default_source = app_default_source;
        return this;
    }

    public BasisBuilder setHzhType(int hzhType) {
        this.hzhType = hzhType;
        return this;
    }

    public BasisBuilder setNeedPreload(boolean needPreload) {
        isNeedPreload = needPreload;
        return this;
    }

    public BasisBuilder setOutFromSplash(boolean outFromSplash) {
        isOutFromSplash = outFromSplash;
        return this;
    }

    public BasisBuilder setOutLuckPositon(boolean outLuckPositon) {
        isOutLuckPositon = outLuckPositon;
        return this;
    }

    public BasisBuilder setPreDefaultLuck(boolean preDefaultLuck) {
        isPreDefaultLuck = preDefaultLuck;
        return this;
    }

    public BasisBuilder setResourceNum(int resourceNum) {
        this.resourceNum = resourceNum;
        return this;
    }

    public BasisBuilder setToBixId(String toBixId) {
        this.toBixId = toBixId;
        return this;
    }

    public BasisBuilder setTopOnId(String topOnId) {
        this.topOnId = topOnId;
        return this;
    }

    public BasisBuilder setTopOnkey(String topOnkey) {
        this.topOnkey = topOnkey;
        return this;
    }

    /**
     * Writes every field to PrefStore, replacing each unset marker with the getter's default so a
     * fresh read returns the same value. Strings are written as they stand, so an empty channel or
     * uid is stored empty and its getter keeps re-reading it.
     */
    public void setValues() {
        PrefStore.putObject(StringUtils.getString(R.string.vbffyu_otiamgg), app_source);// 数据来源
        PrefStore.putObject(StringUtils.getString(R.string.etvyhqr_xwpfykt), app_channel);// 渠道
        // The package name and version are refreshed into fields but never persisted, since their
        // getters read the PackageManager directly.
        app_package = AppContextHolder.activity.getPackageName();//包名
        PrefStore.putObject(StringUtils.getString(R.string.gcsgxdv_gfvhwol), app_type == -1 ? 0 : app_type);
        app_version = getAppVersionName();
        PrefStore.putObject(StringUtils.getString(R.string.bwjbj_cmfpm), app_uid);// 用户ID
        PrefStore.putObject(StringUtils.getString(R.string.ifvpt_dcnrz), is_debug != null ? is_debug : false);// 是否是调试
        // An empty domain is replaced with the fallback resource before storing, matching
        // getApp_domain()'s default.
        PrefStore.putObject(StringUtils.getString(R.string.baon), StringUtils.isNotEmpty(app_domain) ? app_domain : StringUtils.getString(R.string.rtwhqa_wluhof));// 域名
        PrefStore.putObject(StringUtils.getString(R.string.bwgbs_wkgoq), app_default_source == -1 ? 6 : app_default_source); //默认来源
        PrefStore.putObject(StringUtils.getString(R.string.nvbziw), topOnId);
        PrefStore.putObject(StringUtils.getString(R.string.zagqg_uzlm), topOnkey);
        PrefStore.putObject(StringUtils.getString(R.string.dqhqzid), toBixId);
        PrefStore.putObject(StringUtils.getString(R.string.wuzgyhf), isPreDefaultLuck != null ? isPreDefaultLuck : false);
        PrefStore.putObject(StringUtils.getString(R.string.jywe_jbpchhg), hzhType == -1 ? 0 : hzhType);
        PrefStore.putObject(StringUtils.getString(R.string.wqwq_wndbag), isNeedPreload != null ? isNeedPreload : true);// 是否需要预加载
        PrefStore.putObject(StringUtils.getString(R.string.eytwst_hzfbm), resourceNum == -1 ? 3 : resourceNum);
        PrefStore.putObject(StringUtils.getString(R.string.laagt), isOutFromSplash != null ? isOutFromSplash : false);
        PrefStore.putObject(StringUtils.getString(R.string.vlnyfgz), isOutLuckPositon != null ? isOutLuckPositon : false);
    }

    /**
     * The mSington field is initialized when this nested class is first used, which happens on the
     * first instance() call.
     */
    public static class SingletonHolder {
        public static final BasisBuilder mSington = new BasisBuilder();
    }
}
