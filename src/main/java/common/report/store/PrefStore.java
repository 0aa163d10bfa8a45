/*
 * Each method goes through PrefsStore.getPrefs() on every call, so no value is held here. The
 * readers differ only in their fallback: get returns an empty string and getLong returns 0 when
 * the key is absent, while the others return the caller's default.
 */
package common.report.store;

import app.util.common.PrefsStore;

/**
 * Static access to the app's one prefs store (app.util.common.PrefsStore) for the Java callers.
 */
public class PrefStore {
    public static String get(String key) {
        return PrefsStore.getPrefs().getString(key, "");
    }

    public static String getOrDefault(String key, String defValue) {
        return PrefsStore.getPrefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return PrefsStore.getPrefs().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return PrefsStore.getPrefs().getLong(key, 0L);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PrefsStore.getPrefs().getBoolean(key, defValue);
    }

    public static void putObject(String key, Object value) {
        PrefsStore.getPrefs().put(key, value);
    }
}
