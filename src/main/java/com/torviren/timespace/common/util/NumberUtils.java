/*
 * Validates password and number strings and delegates decimal formatting to BigDecimalUtils.
 * isNumeric is the base check: it trims the text and tries to build a BigDecimal, and
 * isInvalidNumber is its negation.
 */
package com.torviren.timespace.common.util;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.StringUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 数字字符串的检查与运算 (运算见 BigDecimalUtils)
 */
public class NumberUtils {

    /**
     * 6 到 20 位, 只含字母与数字, 两者都要有
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}$");

    /**
     * 检查登录密码
     *
     * @return -1 表示通过, 否则为提示文字的资源 id
     */
    public static int checkPassword(String password) {
        // Emptiness is checked first, so a blank password yields the missing-password message
        // rather than the format-error one.
        if (StringUtils.isEmpty(password)) {
            return R.string.app_password_null;
        }
        if (!PASSWORD.matcher(password).matches()) {
            return R.string.app_password_format_error;
        }
        return -1;
    }

    public static boolean isEmpty(String number) {
        return StringUtils.isEmpty(number);
    }

    /**
     * 能解析为十进制数, 如 "12", "-0.5", "3."
     */
    public static boolean isNumeric(String number) {
        if (StringUtils.isEmpty(number)) {
            return false;
        }
        try {
            // Only the trimmed text is parsed, so " 12 " counts as numeric. BigDecimal also
            // accepts exponent forms such as "1e3".
            new BigDecimal(number.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 不是可用的数: 空或不能解析
     */
    public static boolean isInvalidNumber(String number) {
        return !isNumeric(number);
    }

    /**
     * 至多两位小数, 去掉末尾的 0, 如 "2.5" 为 "2.5", "1.236" 为 "1.23"
     */
    public static String formatNumber(String number) {
        return BigDecimalUtils.formatUpToTwo(number);
    }
}
