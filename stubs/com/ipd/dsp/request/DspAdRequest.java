/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package com.ipd.dsp.request;

public class DspAdRequest {
    private final String appId, posId, userId;
    private final boolean downloadConfirm;

    public DspAdRequest(String appId, String posId, String userId, boolean downloadConfirm) {
        this.appId = appId;
        this.posId = posId;
        this.userId = userId;
        this.downloadConfirm = downloadConfirm;
    }

    public String getAppId() { return appId; }
    public String getPosId() { return posId; }
    public String getUserId() { return userId; }
    public boolean isDownloadConfirm() { return downloadConfirm; }
}
