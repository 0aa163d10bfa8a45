/*
 * Stand-in for the analytics SDK's entry point (Umeng analytics, not served): it keeps the
 * application context and reports nothing.
 */
package app.analytics.common;

import android.app.Application;
import android.content.Context;

public class EventReporter {
    private static Context context;

    public static void initialize(Application application) {
        context = application.getApplicationContext();
    }
}
