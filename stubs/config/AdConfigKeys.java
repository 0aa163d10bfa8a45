/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package config;

import network.ReportRequest;
import network.TrackingRequest;

/** Sends the SDK's reports and trackers; its report server cannot be had. */
public class AdConfigKeys {
    public interface Builder {
        void onSuccess(String response);

        void onError(int code, String message, Throwable error);
    }

    public static void allowSkip(TrackingRequest request) {
    }

    public static void entry(ReportRequest request) {
        request.builder.onError(-1, "no report server", null);
    }
}
