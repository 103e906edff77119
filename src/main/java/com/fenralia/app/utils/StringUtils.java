package com.fenralia.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    /** A count as lists show it: below 10000 as it is, then in 万 with one decimal (12345 → 1.2万). */
    public static String toFormat(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal wan = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }
}
