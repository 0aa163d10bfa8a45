package app.common;

import app.utils.common.StringUtils;

import common.report.store.PrefStore;

public class EventReporter {
    /**
     * The promotion SDK's settings, kept in the app's one prefs store.
     */
    public static class PrefsHelper extends PrefStore {
    }

    public static class StringResolver extends StringUtils {
    }
}
