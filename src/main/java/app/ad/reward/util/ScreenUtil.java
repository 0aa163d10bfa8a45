package app.ad.reward.util;

/** The screen sizes, as DensityUtil gives them. */
public class ScreenUtil extends DensityUtil {
}
