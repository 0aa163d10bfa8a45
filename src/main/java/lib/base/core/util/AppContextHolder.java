package lib.base.core.util;

import android.content.Context;

/**
 * The application context the promotion SDK's builder reads; set when the SDK starts.
 */
public class AppContextHolder {
    public static Context activity;
}
