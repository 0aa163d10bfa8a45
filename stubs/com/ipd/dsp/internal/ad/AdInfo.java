/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package com.ipd.dsp.internal.ad;

import java.util.HashMap;
import java.util.Map;

public class AdInfo {
    public String[] clickUrls = new String[0];
    public String[] exposeUrls = new String[0];
    private final Map<String, Object> reportParams = new HashMap<>();

    public Map<String, Object> getReportParams() {
        return reportParams;
    }
}
