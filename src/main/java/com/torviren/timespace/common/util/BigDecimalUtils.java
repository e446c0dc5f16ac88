/*
 * Decimal arithmetic and formatting helpers that route double and String operands through
 * BigDecimal and, unless a RoundingMode is passed, cut results toward zero at a default scale of
 * 8. Double overloads turn each value into text with String.valueOf and delegate to the String
 * overloads, which return zero when either operand is null or empty; BigDecimal overloads work on
 * the objects directly, each with its own null rule. Formatting methods share static DecimalFormat
 * instances, locking each one while setting its rounding mode and formatting, and the comparison
 * helpers rank null below any value.
 */
package com.torviren.timespace.common.util;

import com.torviren.timespace.common.util.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 大数字运算工具类(默认ROUND_DOWN)
 */
public class BigDecimalUtils {

    /**
     * Every method here without a RoundingMode parameter truncates toward zero with this mode:
     * 1.239 kept to two places gives 1.23 and -1.239 gives -1.23.
     */
    private static final RoundingMode roundingMode = RoundingMode.DOWN;

    public static BigDecimal zero = new BigDecimal("0");
    /** 格式化 */
    private static final DecimalFormat
            /** 保留两位小数 */
            twoPlaces = new DecimalFormat("0.00"),
            /** 最多保留两位小数 */
            upToTwoPlaces = new DecimalFormat("0.##"),
            /** 最多保留八位小数 */
            upToEightPlaces = new DecimalFormat("0.########"),
            /** 整数 */
            wholeNumber = new DecimalFormat("0"),
            twoDigitInt = new DecimalFormat("00");


    /*********************************************add****************************************************/

    /** add(double,double) */
    public static BigDecimal add(double augend, double addend) {
        // String.valueOf gives the shortest decimal text for each double, so 0.1 and 0.2 become
        // "0.1" and "0.2" and the sum is exactly 0.3 rather than the binary 0.30000000000000004.
        return add(String.valueOf(augend), String.valueOf(addend));
    }

    /** add(String,String) */
    public static BigDecimal add(String augend, String addend) {
        BigDecimal r;

        // A null or empty operand makes the whole result zero rather than returning the other
        // operand, unlike the BigDecimal overload; non-numeric text makes new BigDecimal throw
        // NumberFormatException.
        if (augend == null || augend.isEmpty() || addend == null || addend.isEmpty()) {
            r = new BigDecimal("0");
        } else {
            r = new BigDecimal(augend).add(new BigDecimal(addend));
        }
        return r;
    }

    public static BigDecimal add(BigDecimal augend, BigDecimal addend) {
        BigDecimal r;
        // A null operand yields the other operand unchanged, and when both are null the result is
        // null.
        if (augend == null) {
            r = addend;
        } else {
            if (addend == null) {
                r = augend;
            } else {
                r = augend.add(addend);
            }
        }
        return r;
    }


    /*****************************************subtract***************************************************/

    /** subtract(String,String) */
    public static String subtractToString(String origin, String subtrahend) {
        // The result is cut to scale 8 with DOWN: "1" minus "0.333333333" gives 0.666666667,
        // returned as "0.66666666".
        return subtractScaled(origin, subtrahend, 8);
    }

    public static String subtractScaled(String origin, String subtrahend, int scale) {
        String r;

        if (origin == null || origin.isEmpty() || subtrahend == null || subtrahend.isEmpty()) {
            r = "0";
        } else {
            // toString, not toPlainString, so a small result can come back in exponent form:
            // 0.00000001 at scale 8 prints as "1E-8".
            r = new BigDecimal(origin).subtract(new BigDecimal(subtrahend)).setScale(scale, roundingMode).toString();
        }
        return r;
    }

    public static String subtractScaled(double origin, double subtrahend, int scale) {
        return subtractScaled(String.valueOf(origin), String.valueOf(subtrahend), scale);
    }

    /** subtract(String,String) */
    public static BigDecimal subtract(String origin, String subtrahend) {
        BigDecimal r;

        if (origin == null || origin.isEmpty() || subtrahend == null || subtrahend.isEmpty()) {
            r = new BigDecimal("0");
        } else {
            r = new BigDecimal(origin).subtract(new BigDecimal(subtrahend));
        }
        return r;
    }

    /**
     * Null operands count as zero, unlike add(BigDecimal, BigDecimal), which returns the other
     * operand.
     */
    public static BigDecimal subtract(BigDecimal origin, BigDecimal subtrahend) {
        if (null == origin) {
            origin = zero;
        }
        if (null == subtrahend) {
            subtrahend = zero;
        }
        return origin.subtract(subtrahend);
    }

    /** subtract(double,double) */
    public static BigDecimal subtract(double origin, double subtrahend) {
        return subtract(String.valueOf(origin), String.valueOf(subtrahend));
    }


    /***************************************multiply*****************************************************/

    /** multiply(String,String) */
    public static String multiplyToString(String multiplicand, String multiplier, RoundingMode mode, int scale) {
        String r;

        if (multiplicand == null || multiplicand.isEmpty() || multiplier == null || multiplier.isEmpty()) {
            r = "0";
        } else {
            // With scale 2, "1.25" times "0.3" is 0.375, which HALF_UP turns into "0.38" and DOWN
            // into "0.37".
            r = new BigDecimal(multiplicand).multiply(new BigDecimal(multiplier)).setScale(scale, mode).toString();
        }
        return r;
    }

    /** multiply(String,String) */
    public static BigDecimal multiplyScaled(String multiplicand, String multiplier, RoundingMode mode, int scale) {
        BigDecimal r;

        if (multiplicand == null || multiplicand.isEmpty() || multiplier == null || multiplier.isEmpty()) {
            r = new BigDecimal("0");
        } else {
            r = new BigDecimal(multiplicand).multiply(new BigDecimal(multiplier)).setScale(scale, mode);
        }
        return r;
    }

    public static BigDecimal multiply(BigDecimal multiplicand, BigDecimal multiplier) {
        // Scale 8 with DOWN; both operands go straight to multiplyScaled, which calls multiply on
        // the first, so neither may be null.
        return multiplyScaled(multiplicand, multiplier, roundingMode, 8);
    }

    public static BigDecimal multiplyScaled(BigDecimal multiplicand, BigDecimal multiplier, RoundingMode mode, int scale) {
        return multiplicand.multiply(multiplier).setScale(scale, mode);
    }

    public static BigDecimal multiplyScaled(double multiplicand, double multiplier, RoundingMode mode, int scale) {
        return multiplyScaled(String.valueOf(multiplicand), String.valueOf(multiplier), mode, scale);
    }

    /** multiply(double,double) */
    public static BigDecimal multiply(double multiplicand, double multiplier) {
        return multiplyScaled(multiplicand, multiplier, roundingMode, 8);
    }


    public static BigDecimal divide4(String multiplicand, String multiplier) {
        // Divides the first string by the second at scale 8 with DOWN, through divide(String,
        // String, RoundingMode, int).
        return divide(multiplicand, multiplier, roundingMode, 8);
    }

    public static String multiplyToString(String multiplicand, String multiplier, int scale) {
        return multiplyToString(multiplicand, multiplier, roundingMode, scale);
    }

    public static String multiplyToString(String multiplicand, String multiplier) {
        return multiplyToString(multiplicand, multiplier, roundingMode, 8);
    }


    /********************************************divide***************************************************/

    /** divide(String,String) */
    public static BigDecimal divide(String divided, String divisor, RoundingMode mode, int scale) {
        BigDecimal r;
        if (divided == null || divided.isEmpty() || divisor == null || divisor.isEmpty()) {
            r = new BigDecimal("0");
        } else {
            // Rounding happens during the division itself, so non-terminating quotients are
            // allowed: "2" over "3" at scale 8 with DOWN gives 0.66666666. A divisor of "0" makes
            // BigDecimal.divide throw ArithmeticException.
            r = new BigDecimal(divided).divide(new BigDecimal(divisor), scale, mode);
        }
        return r;
    }

    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
        // Both values must be non-null and the divisor non-zero; the quotient is cut to scale 8
        // with DOWN.
        return dividend.divide(divisor, 8, roundingMode);
    }

    public static BigDecimal divide(double divided, double divisor, int scale) {
        return divide(String.valueOf(divided), String.valueOf(divisor), roundingMode, scale);
    }

    /**
     * divide(String,String)
     */
    public static BigDecimal divide(String divided, String divisor) {
        return divide(divided, divisor, roundingMode, 8);
    }

    /** divide(double,double) */
    public static BigDecimal divide(double divided, double divisor) {
        return divide(String.valueOf(divided), String.valueOf(divisor), roundingMode, 8);
    }


    /**********************************toString*****************************************************/


    public static String divideToString(String divided, String divisor, RoundingMode mode, int scale) {
        String r;

        if (divided == null || divided.isEmpty() || divisor == null || divisor.isEmpty()) {
            r = "0";
        } else {
            // Same division as divide(String, String, RoundingMode, int), then
            // BigDecimal.toString, so tiny quotients may print in exponent form.
            r = new BigDecimal(divided).divide(new BigDecimal(divisor), scale, mode).toString();
        }
        return r;
    }

    public static String divideToString(double divided, double divisor, int scale) {
        return divideToString(String.valueOf(divided), String.valueOf(divisor), roundingMode, scale);
    }

    public static String divideToString(String divided, String divisor, int scale) {
        return divideToString(divided, divisor, roundingMode, scale);
    }

    public static String divideToString(String divided, String divisor) {
        return divideToString(divided, divisor, roundingMode, 8);
    }

    /**********************************format*****************************************************/


    public static String formatMoney(double amount) {
        return formatMoney(String.valueOf(amount));
    }

    public static String formatMoney(String amount) {
        // This path has no null or empty branch: the text goes straight to new BigDecimal, so only
        // the BigDecimal overload turns null into "0.00".
        return formatMoney(new BigDecimal(amount));
    }

    /** 0.00 */
    public static String formatMoney(BigDecimal amount) {
        String r;
        if (amount == null) {
            r = "0.00";
        } else {
            // DecimalFormat is not thread-safe and this instance is shared, so setting its
            // rounding mode and formatting happen under one lock; with DOWN, 1.239 formats as
            // "1.23" and 5 as "5.00".
            synchronized (twoPlaces) {
                twoPlaces.setRoundingMode(roundingMode);
                r = twoPlaces.format(amount);
            }
        }
        return r;
    }


    public static String formatUpToTwo(String number) {
        String r;

        // Whatever StringUtils.isEmpty treats as empty gives "0"; otherwise the "0.##" pattern
        // with DOWN turns "1.239" into "1.23" and "1.200" into "1.2".
        if (StringUtils.isEmpty(number)) {
            r = "0";
        } else {
            synchronized (upToTwoPlaces) {
                upToTwoPlaces.setRoundingMode(roundingMode);
                r = upToTwoPlaces.format(new BigDecimal(number));
            }
        }
        return r;
    }

    public static String formatUpToTwo(BigDecimal number) {
        // No null branch here; the same shared instance is locked as in the String overload.
        synchronized (upToTwoPlaces) {
            upToTwoPlaces.setRoundingMode(roundingMode);
            return upToTwoPlaces.format(number);
        }
    }


    public static String formatFixed(double number, int placeCount) {
        return formatFixed(String.valueOf(number), placeCount);
    }


    public static String formatFixed(String number, int placeCount) {
        return formatFixed(new BigDecimal(number), placeCount);
    }

    public static String formatFixed(BigDecimal number, int placeCount) {
        String r = "";

        if (number == null) {
            r = "0";
        } else {
            // Truncates first, then strips zeros: 2.50091 with two places becomes 2.50, prints as
            // "2.50" and ends as "2.5"; 7 with two places ends as "7".
            number = number.setScale(placeCount, roundingMode);
            String s = number.toPlainString();
            r = stripTrailingZeros(s);
        }
        return r;
    }


    /**********************************else ****************************************************/

    /** eg. value to 1.000001 to 1 */
    public static String truncateToInt(double value) {
        return truncateToInt(String.valueOf(value));
    }

    /** eg. value to 1.000001 to 1 */
    public static String truncateToInt(String value) {
        // ROUND_DOWN cuts toward zero, so "-1.7" gives "-1" and "2.999" gives "2".
        return new BigDecimal(value).setScale(0, BigDecimal.ROUND_DOWN).toString();
    }

    public static String stripTrailingZeros(String s) {
        String r = "";
        if (s.isEmpty()) {
            r = "";
        } else {
            // Only text with a dot after its first character is stripped; "0+?$" still removes the
            // whole run of trailing zeros because the match must reach the end of the string, so
            // "1.2300" becomes "1.23" and "5.000" becomes "5." and then "5".
            if (s.indexOf(".") > 0) {
                r = s.replaceAll("0+?$", "");
                r = r.replaceAll("[.]$", "");
            } else {
                r = s;
            }
        }
        return r;
    }

    /**  [left > right]  */
    public static boolean greaterThan(BigDecimal left, BigDecimal right) {
        boolean r = false;
        // Null ranks below every value: both null gives false, a null left gives false and a null
        // right gives true.
        if (left == null && right == null) {
            r = false;
        } else if (left == null) {
            r = false;
        } else if (right == null) {
            r = true;
        } else if (left.compareTo(right) > 0) {
            r = true;
        }
        return r;
    }


    /** [left = right]  */
    public static boolean equalTo(BigDecimal left, BigDecimal right) {
        boolean r = false;
        // Uses compareTo, so scale is ignored: 1.0 and 1.00 are equal here though
        // BigDecimal.equals would say otherwise; two nulls count as equal.
        if (left == null && right == null) {
            r = true;
        } else if (left == null) {
            r = false;
        } else if (right == null) {
            r = false;
        } else if (left.compareTo(right) == 0) {
            r = true;
        }
        return r;
    }

    /** [left = right]  */
    public static boolean equalTo(String left, String right) {
        // Both strings are parsed first, so null or non-numeric text throws before the null rules
        // above apply.
        return equalTo(new BigDecimal(left), new BigDecimal(right));
    }

    /**  [left < right]  */
    public static boolean lessThan(BigDecimal left, BigDecimal right) {
        boolean r = false;
        // Follows the same null order as greaterThan: a null left below a non-null right is true,
        // and two nulls are false.
        if (left == null && right == null) {
            r = false;
        } else if (left == null) {
            r = true;
        } else if (right == null) {
            r = false;
        } else if (left.compareTo(right) < 0) {
            r = true;
        }
        return r;
    }

    /**  [left < right]  */
    public static boolean lessThan(String left, String right) {
        return lessThan(new BigDecimal(left), new BigDecimal(right));
    }
}
