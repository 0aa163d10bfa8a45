package app.ads.report;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded WindMill ads, by ad unit, until they are shown.
 */
public class WindMillAdCache {
    private static final WindMillAdCache INSTANCE = new WindMillAdCache();
    private final Map<String, Object> ads = new HashMap<>();

    public static WindMillAdCache getInstance() {
        return INSTANCE;
    }

    /** Keeps the unit's loaded ad; null forgets it. */
    public synchronized void put(String unitId, Object ad) {
        if (ad == null) ads.remove(unitId);
        else ads.put(unitId, ad);
    }

    public synchronized Object get(String unitId) {
        return ads.get(unitId);
    }
}
