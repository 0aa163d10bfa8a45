package lib.core.ads.util;

import android.text.TextUtils;

public class PlacementIdUtil {
    /** A unit id can be loaded when one is set. */
    public static boolean isValid(String placementId) {
        return !TextUtils.isEmpty(placementId);
    }
}
