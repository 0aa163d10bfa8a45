package app.ads.callback;

/**
 * What a WindMill splash tells its screen. source names the ad source, slotId the ad unit.
 */
public interface SplashCallback {
    void onAdClicked(String source, String slotId);

    void onAdFailed(String source, String slotId, String message);

    void onAdClosed(String source, String slotId);

    void onAdShow(String source, String slotId, String networkSlotId, String networkName, String ecpm, String networkId, Object entry);
}
