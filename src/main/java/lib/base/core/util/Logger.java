package lib.base.core.util;

import android.content.Context;

public class Logger {
    /**
     * The application context the promotion SDK's builder reads; set when the SDK starts.
     */
    public static class AppContextHolder {
        public static Context activity;
    }
}
