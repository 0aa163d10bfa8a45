package app.common;

import android.text.TextUtils;

import app.util.common.PrefsStore;

import lib.base.core.util.Logger.AppContextHolder;

public class EventReporter {
    /**
     * The promotion SDK's settings, kept in the app's one prefs store.
     */
    public static class PrefsHelper {
        public static String getString(String key, String defValue) {
            return PrefsStore.getPrefs().getString(key, defValue);
        }

        public static int getInt(String key, int defValue) {
            return PrefsStore.getPrefs().getInt(key, defValue);
        }

        public static boolean getBoolean(String key, boolean defValue) {
            return PrefsStore.getPrefs().getBoolean(key, defValue);
        }

        public static void put(String key, Object value) {
            PrefsStore.getPrefs().put(key, value);
        }
    }

    public static class StringResolver {
        public static boolean isEmpty(CharSequence text) {
            return TextUtils.isEmpty(text);
        }

        public static boolean isNotEmpty(CharSequence text) {
            return !TextUtils.isEmpty(text);
        }

        public static String getString(int resId) {
            return AppContextHolder.activity.getString(resId);
        }
    }
}
