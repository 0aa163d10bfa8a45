/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package network;

import java.util.Map;

import config.AdConfigKeys;

public class ReportRequest {
    public final String url;
    public final Map<String, Object> params;
    public final AdConfigKeys.Builder builder;

    public ReportRequest(String url, Map<String, Object> params, AdConfigKeys.Builder builder) {
        this.url = url;
        this.params = params;
        this.builder = builder;
    }

    public ReportRequest(Map<String, Object> params, AdConfigKeys.Builder builder) {
        this(config.AdConfigManager.getReportUrl(), params, builder);
    }
}
