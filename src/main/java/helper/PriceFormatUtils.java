/*
 * Two rounding helpers for a double and a float price, both going through BigDecimal.
 */
package helper;

import java.math.BigDecimal;

/**
 * Prices in 万元 rounded half up to two decimals.
 */
public final class PriceFormatUtils {
    private PriceFormatUtils() {
    }

    public static double round(double price) {
        // String.valueOf gives the shortest decimal text, so 2.675 rounds to 2.68, not to the 2.67
        // its binary value would give; NaN or infinity throw.
        return new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float roundFloat(float price) {
        return new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
