package com.torviren.timespace.common.util;

import java.math.BigDecimal;

/**
 * 精确的算术运算
 */
public class ArithUtil {

    /**
     * 同 BigDecimalUtils.divide2
     */
    public static BigDecimal divide2(String divided, String divisor) {
        return BigDecimalUtils.divide2(divided, divisor);
    }
}
