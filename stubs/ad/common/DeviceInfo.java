/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package ad.common;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        return params;
    }
}
