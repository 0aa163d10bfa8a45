/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package ad.common;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable error) {
        Log.w("IPDDsp", error);
    }
}
