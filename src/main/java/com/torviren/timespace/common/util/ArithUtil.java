/*
 * A thin wrapper that forwards exact decimal division of two strings to BigDecimalUtils.divide,
 * unchanged.
 */
package com.torviren.timespace.common.util;

import java.math.BigDecimal;

/**
 * 精确的算术运算
 */
public class ArithUtil {

    /**
     * 同 BigDecimalUtils.divide
     */
    public static BigDecimal divide(String divided, String divisor) {
        return BigDecimalUtils.divide(divided, divisor);
    }
}
