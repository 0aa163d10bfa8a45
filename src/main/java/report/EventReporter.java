/*
 * Builds ad reports for the report server and fires the third-party tracking URLs stored on an
 * AdInfo. Each report method starts from adObject.getReportParams(), adds its own keys, and hands
 * a ReportRequest to ReportClient.send. The request's callback only logs, and only when Dsp debug
 * logging is on, tagged with a random trace ID so the outgoing line and its result can be matched.
 * Any throwable raised while building or sending is passed to ErrorLogger and never reaches the
 * caller. reportPrice, reportWxStatus and reportExpose then post the ad's click or expose URLs
 * through postUrls.
 */
package report;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.ad.AdInfo;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import network.ReportRequest;

import network.TrackingRequest;

import config.ReportClient;

import config.ServerConfig;

import util.DeviceInfo;

import util.ErrorLogger;

public class EventReporter {

    /**
     * Event names whose string values equal their constant names; callers pass them as the event
     * argument of reportEvent or reportEventMessage.
     */
    public static final String EVENT_LOAD = "EVENT_LOAD";
    public static final String EVENT_START = "EVENT_START";
    public static final String EVENT_FINISH = "EVENT_FINISH";

    public static final String EVENT_CLICK = "EVENT_CLICK";
    public static final String EVENT_CLOSE = "EVENT_CLOSE";
    public static final String EVENT_OTHER = "EVENT_OTHER";
    public static final String EVENT_ERROR = "EVENT_ERROR";

    public static final String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";
    public static final String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";
    public static final String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";

    public static final String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    public static final String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    public static final String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";

    public static final String EVENT_COMPLETED = "EVENT_COMPLETED";


    /**
     * Lowercase action and playback-progress names, a separate set from the EVENT_ constants
     * above.
     */
    public static final String START = "start";
    public static final String FIRST_QUARTILE = "first_quartile";
    public static final String MID_POINT = "mid_point";
    public static final String THIRD_QUARTILE = "third_quartile";
    public static final String COMPLETE = "complete";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String SKIP = "skip";
    public static final String CLOSE_LINEAR = "close_linear";
    public static final String INST_START = "inst_start";
    public static final String DL_START = "dl_start";
    public static final String DL_SUCC = "dl_succ";
    public static final String DPL_SUCC = "dpl_succ";
    public static final String MUTE = "mute";
    public static final String UNMUTE = "unmute";
    public static final String ON_VISIBLE = "onVisible";
    public static final String FULLSCREEN = "fullscreen";

    // Receives the "dl_url" value parsed from the click report response.
    public interface ResultCallback<T> {
        void onResult(T value);
    }

    /**
     * Sends the event name as both the "event" and "message" values, so the two fields always
     * match for reports sent this way.
     */
    public static void reportEvent(AdInfo adObject, String event) {
        reportEventMessage(adObject, event, event);
    }

    // Fires a tracking request for each URL; failures are logged and skipped.
    public static void postUrls(@NonNull String[] urls) {
        for (String url : urls) {
            // The try sits inside the loop, so a URL that throws does not stop the URLs after it
            // from being sent.
            try {
                TrackingRequest request = new TrackingRequest(url, null);
                ReportClient.track(request);
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
            }
        }
    }


    /**
     * Posts a click report with the price to ServerConfig.getReportUrl(), then hands the
     * response's "dl_url" to the callback.
     */
    public static void reportPrice(AdInfo adObject, String dlStatus, Map<String, Object> param,
                                   int trans_price, ResultCallback<String> callback) {
        try {
            Map<String, Object> params = adObject.getReportParams();
            params.put("uuid", DeviceInfo.getInstance().getUuid());
            params.put("message", dlStatus);
            long time = System.currentTimeMillis();
            // The same clock reading is sent at two precisions; for example, time 12345678 gives
            // report_ts 12345 seconds and report_ms 12345678.
            params.put("report_ts", time / 1000);
            params.put("report_ms", time);
            // Caller entries can overwrite uuid, message, report_ts and report_ms when the keys
            // clash, but trans_price is put afterwards, so the argument value always wins.
            if (param != null) {
                params.putAll(param);
            }
            params.put("trans_price", trans_price);
            // One ID per call ties this request log line to the later posted or error line from
            // the callback.
            final String traceID = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + traceID + "] click");
            }
            ReportRequest request = new ReportRequest(ServerConfig.getReportUrl(),
                    params,
                    new ReportClient.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            if (Dsp.isDebugLogEnable()) {
                                Log.i("Log", "[" + traceID + "] posted");
                            }
                            try {
                                // optString yields an empty string when "dl_url" is absent.
                                // Invalid JSON only logs and skips the callback, and onError never
                                // calls it, so the callback may never run.
                                JSONObject json = new JSONObject(response);
                                if (callback != null) {
                                    callback.onResult(json.optString("dl_url"));
                                }
                            } catch (JSONException e) {
                                Log.d("Log", "parse json error");
                            }
                        }

                        @Override
                        public void onError(int code, String response, Throwable t) {
                            if (Dsp.isDebugLogEnable()) {
                                Log.e("Log", "[" + traceID + "] " + code + "-" + response, t);
                            }
                        }
                    });
            ReportClient.send(request);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
        // This runs after the try, so the click URLs are still posted when building or sending the
        // report threw, for example if getReportParams failed.
        if (adObject != null && adObject.clickUrls != null && adObject.clickUrls.length > 0) {
            postUrls(adObject.clickUrls);
        }


    }


    /**
     * Sends a message with the current WeChat open-SDK status to a caller-supplied URL, then posts
     * the ad's expose URLs.
     */
    public static void reportWxStatus(AdInfo adObject, String url, String message) {
        try {
            Map<String, Object> params = adObject.getReportParams();

            params.put("uuid", DeviceInfo.getInstance().getUuid());
            params.put("wx_open_sdk_status", DeviceInfo.getInstance().getWxOpenSdkStatus());
            params.put("message", message);
            final String traceID = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + traceID + "] " + message);
            }
            ReportRequest requestBuild = new ReportRequest(url, params, new ReportClient.Callback() {
                @Override
                public void onSuccess(String response) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + traceID + "] posted");
                    }
                }

                @Override
                public void onError(int code, String response, Throwable t) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + traceID + "] " + code + "-" + response, t);
                    }
                }
            });
            ReportClient.send(requestBuild);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
        // The null check on adObject matters here: a null adObject throws inside the try, is
        // logged, and this step is then skipped.
        if (adObject != null && adObject.exposeUrls != null && adObject.exposeUrls.length > 0) {
            postUrls(adObject.exposeUrls);
        }
    }

    /**
     * Reports an event with a free-form message. Unlike the other report methods, it adds no uuid
     * and posts no tracking URLs.
     */
    public static void reportEventMessage(AdInfo adObject, String event, String message) {
        try {
            Map<String, Object> params = adObject.getReportParams();
            params.put("event", event);
            params.put("message", message);
            final String traceID = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + traceID + "] " + event);
            }
            // This constructor takes no URL, so the destination is whatever ReportRequest picks
            // when none is given, not one of the ServerConfig URLs used elsewhere.
            ReportRequest request = new ReportRequest(params, new ReportClient.Callback() {
                @Override
                public void onSuccess(String response) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + traceID + "] posted");
                    }
                }

                @Override
                public void onError(int code, String response, Throwable t) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + traceID + "] " + code + "-" + response, t);
                    }
                }
            });
            ReportClient.send(request);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Reports an exposure with the price to two endpoints, the expose URL and the WeChat expose
     * URL, then posts the ad's expose URLs.
     */
    public static void reportExpose(AdInfo adObject, int trans_price, String message) {
        try {
            Map<String, Object> params = adObject.getReportParams();
            params.put("uuid", DeviceInfo.getInstance().getUuid());
            params.put("wx_open_sdk_status", DeviceInfo.getInstance().getWxOpenSdkStatus());
            params.put("message", message);
            params.put("trans_price", trans_price);

            // Both requests below share this trace ID, so their log lines carry the same tag and
            // are told apart only by order.
            final String traceID = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + traceID + "] expose");
            }
            ReportRequest request = new ReportRequest(ServerConfig.getExposeUrl(), params,
                    new ReportClient.Callback() {
                        @Override
                        public void onSuccess(String responseId) {
                            if (Dsp.isDebugLogEnable()) {
                                Log.i("Log", "[" + traceID + "] posted");
                            }
                        }

                        @Override
                        public void onError(int code, String content, Throwable t) {
                            if (Dsp.isDebugLogEnable()) {
                                Log.e("Log", "[" + traceID + "] " + code + "-" + content, t);
                            }
                        }
                    });
            ReportClient.send(request);
            // The same params map is passed to this second request, so both endpoints receive
            // identical keys. If the first send throws, this second send is skipped.
            ReportRequest wxRequest = new ReportRequest(ServerConfig.getWxExposeUrl(), params,
                    new ReportClient.Callback() {
                        @Override
                        public void onSuccess(String responseId) {
                            if (Dsp.isDebugLogEnable()) {
                                Log.i("Log", "[" + traceID + "] posted");
                            }
                        }

                        @Override
                        public void onError(int code, String content, Throwable t) {
                            if (Dsp.isDebugLogEnable()) {
                                Log.e("Log", "[" + traceID + "] " + code + "-" + content, t);
                            }
                        }
                    });
            ReportClient.send(wxRequest);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        // As in reportWxStatus, this sits outside the try, so the expose URLs are posted even if
        // one or both report sends failed.
        if (adObject != null && adObject.exposeUrls != null && adObject.exposeUrls.length > 0) {
            postUrls(adObject.exposeUrls);
        }
    }
}
