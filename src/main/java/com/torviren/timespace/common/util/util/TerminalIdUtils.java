/*
 * Hashes a device id into a terminal id.
 */
package com.torviren.timespace.common.util.util;

/**
 * 支付用的终端号
 */
public final class TerminalIdUtils {

    private TerminalIdUtils() {
    }

    /**
     * 设备标识的 MD5 (32 位大写十六进制); 同一设备总是相同
     */
    public static String toTerminalId(String deviceId) {
        // Null is hashed as empty, so null and "" give one id.
        return FileNameUtils.toMd5(deviceId == null ? "" : deviceId);
    }
}
