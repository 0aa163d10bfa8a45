/*
 * Holds the application context, read once when this class first loads.
 */
package app.core.data.config.context;

import android.content.Context;

import com.core.di.MainApplication;

public class AppContextHolder {
    public static Context context = MainApplication.Companion.getCONTEXT();
}
