/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package util;

import java.util.UUID;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    private final String uuid = UUID.randomUUID().toString();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        return uuid;
    }

    /** WeChat's open SDK is not on this device. */
    public int getWxOpenSdkStatus() {
        return 0;
    }
}
