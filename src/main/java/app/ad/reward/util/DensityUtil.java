/*
 * Converts dp and sp to whole pixels with the system display metrics, and reads the screen's pixel
 * width and height through a given context.
 */
package app.ad.reward.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {
    /**
     * Adding 0.5 before truncating rounds to nearest: 1dp at density 1.5 gives 1.5, plus 0.5 is 2.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
