/*
 * String-in, String-out decimal helpers: each returns "0" when either operand is null or empty,
 * otherwise parses both with BigDecimal, computes, and returns BigDecimal.toString. multiply and
 * divide round to the given scale and mode, multiplyHalfUp fixes the mode to HALF_UP, and subtract
 * keeps the exact difference.
 */
package com.torviren.timespace.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalStringCalc {

    public static String multiplyHalfUp(String multiplicand, String multiplier, int scale) {
        return multiply(multiplicand, multiplier, RoundingMode.HALF_UP, scale);
    }

    public static String multiply(String multiplicand, String multiplier, RoundingMode mode, int scale) {
        String r;
        if (multiplicand == null || multiplicand.isEmpty() || multiplier == null || multiplier.isEmpty()) {
            r = "0";
        } else {
            r = new BigDecimal(multiplicand).multiply(new BigDecimal(multiplier)).setScale(scale, mode).toString();
        }
        return r;
    }


    public static String divide(String augend, String addend, RoundingMode mode, int scale) {
        String r;
        if (augend == null || augend.isEmpty() || addend == null || addend.isEmpty()) {
            r = "0";
        } else {
            // "1" over "3" at scale 4 with HALF_UP gives "0.3333"; a divisor of "0" throws
            // ArithmeticException.
            r = new BigDecimal(augend).divide(new BigDecimal(addend), scale, mode).toString();
        }
        return r;
    }


    public static String subtract(String minuend, String subtrahend) {
        String r;

        if (minuend == null || minuend.isEmpty() || subtrahend == null || subtrahend.isEmpty()) {
            r = "0";
        } else {
            r = new BigDecimal(minuend).subtract(new BigDecimal(subtrahend)).toString();
        }
        return r;
    }

}
