package lib.core.ads.util;

import app.ad.reward.util.DensityUtil;

/** The screen sizes, as DensityUtil gives them. */
public class EventReporter extends DensityUtil {
}
