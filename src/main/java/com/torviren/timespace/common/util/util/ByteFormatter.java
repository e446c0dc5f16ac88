/*
 * Formats a byte count in binary units: below 1024 as whole bytes, then KB, MB and GB with two
 * decimals. The default locale is used, so the decimal separator can differ. dpToPx is unrelated
 * and simply forwards to DensityUtils.dp2px.
 */
package com.torviren.timespace.common.util.util;

import java.util.Locale;

/**
 * 字节数格式化
 */
public final class ByteFormatter {

    private ByteFormatter() {
    }

    /**
     * 如 512 为 "512B", 1536 为 "1.50KB", 1048576 为 "1.00MB"
     */
    public static String formatBytes(long bytes) {
        // Negative counts are shown as "0B".
        if (bytes < 0) {
            bytes = 0;
        }
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", bytes / (1024.0 * 1024));
        }
        // Anything from 1024^3 up stays in GB. For example, 5368709120 gives "5.00GB".
        return String.format(Locale.getDefault(), "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }

    public static String format(long bytes) {
        return formatBytes(bytes);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
