/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package network;

import java.util.Map;

import config.ReportClient;

public class ReportRequest {
    public final String url;
    public final Map<String, Object> params;
    public final ReportClient.Callback callback;

    public ReportRequest(String url, Map<String, Object> params, ReportClient.Callback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public ReportRequest(Map<String, Object> params, ReportClient.Callback callback) {
        this(config.ServerConfig.getReportUrl(), params, callback);
    }
}
