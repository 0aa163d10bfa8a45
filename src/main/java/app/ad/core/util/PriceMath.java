package app.ad.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as decimal strings, reckoned without floating-point error.
 */
public class PriceMath {
    public static String add(String a, String b, int scale) {
        return new BigDecimal(a).add(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String divide(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Whether the price is still below the threshold: the callers count a price, or stop a total,
     * once this turns false.
     */
    public static boolean isGreater(String threshold, String price) {
        return new BigDecimal(threshold).compareTo(new BigDecimal(price)) > 0;
    }
}
