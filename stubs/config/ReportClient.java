/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package config;

import network.ReportRequest;
import network.TrackingRequest;

/** Sends the SDK's reports and trackers; its report server cannot be had. */
public class ReportClient {
    public interface Callback {
        void onSuccess(String response);

        void onError(int code, String message, Throwable error);
    }

    public static void track(TrackingRequest request) {
    }

    public static void send(ReportRequest request) {
        request.callback.onError(-1, "no report server", null);
    }
}
