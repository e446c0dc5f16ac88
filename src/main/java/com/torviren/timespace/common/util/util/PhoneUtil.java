/*
 * Validates mainland mobile and ID card numbers with fixed regular expressions; isPhoneNumber and
 * isValidPhone share the mobile rule, and isMatch requires the whole input to match while matches
 * only searches within it.
 */
package com.torviren.timespace.common.util.util;

import java.util.regex.Pattern;

/**
 * 手机号、身份证号等格式校验
 */
public final class PhoneUtil {

    /** 大陆手机号: 1 开头, 第二位 3-9, 共 11 位 */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    /** 15 位身份证号 */
    private static final String REGEX_ID_CARD15 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0-2]\\d)|(3[0-1]))\\d{3}$";
    /** 18 位身份证号, 末位可为 X */
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}((0\\d)|(1[0-2]))(([0-2]\\d)|(3[0-1]))\\d{3}[0-9Xx]$";

    private PhoneUtil() {
    }

    public static boolean isMobileNumber(CharSequence input) {
        return isMatch(REGEX_MOBILE, input);
    }

    public static boolean isPhoneNumber(CharSequence input) {
        return isMobileNumber(input);
    }

    public static boolean isValidPhone(CharSequence input) {
        return isMobileNumber(input);
    }

    public static boolean isIdCard15(CharSequence input) {
        return isMatch(REGEX_ID_CARD15, input);
    }

    public static boolean isIdCard18(CharSequence input) {
        return isMatch(REGEX_ID_CARD18, input);
    }

    /**
     * input 整体匹配 regex
     */
    public static boolean isMatch(String regex, CharSequence input) {
        // Empty and null input give false before matching; Pattern.matches compiles the regex on
        // each call. Example: "12345678901" fails the mobile rule at its second digit.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    /**
     * input 中能找到 regex (如 "^" + 关键字 即前缀匹配)
     */
    public static boolean matches(String regex, CharSequence input) {
        // There is no empty check here, so an empty input still matches a pattern such as "^".
        return input != null && Pattern.compile(regex).matcher(input).find();
    }
}
