package app.ads.report;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded WindMill ads, by ad unit, until they are shown.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    private final Map<String, Object> ads = new HashMap<>();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public static EventReporter getSplashAd() {
        return INSTANCE;
    }

    /** Keeps the unit's loaded ad; null forgets it. */
    public synchronized void cacheSplashAd(String unitId, Object ad) {
        if (ad == null) ads.remove(unitId);
        else ads.put(unitId, ad);
    }

    public synchronized Object splashAd(String unitId) {
        return ads.get(unitId);
    }
}
