/*
 * Holds app-wide values and lookups: the FileProvider authority built from the running package
 * name, the OSS object-name prefix for images, and order status text that is handed off to
 * OrderStatusText.
 */
package com.torviren.timespace.common;

import android.content.Context;

import com.torviren.timespace.common.status.OrderStatusText;
import com.torviren.timespace.common.util.util.AppContextHolder;

/**
 * 应用级常量
 */
public final class TimeSpaceConstants {

    /**
     * OSS 上图片的目录，对象名为 目录 + 文件名
     */
    private static final String IMAGE_OSS_DIRECTORY = "timespace/image/";

    private TimeSpaceConstants() {
    }

    /**
     * 清单中 FileProvider 的 authority：包名 + ".fileprovider"
     */
    public static String getAdminAuthority() {
        // Computed on each call rather than stored, so it always matches the package name of the
        // app that is running.
        return AppContextHolder.getContext().getPackageName() + ".fileprovider";
    }

    public static String getImageOssDirectory() {
        return IMAGE_OSS_DIRECTORY;
    }

    /**
     * 订单（交易）状态的显示文字
     */
    public static final class TradeStatusText {

        private TradeStatusText() {
        }

        public static String getTradeStatusText(Context context, String showStatus) {
            // Passes the status code straight through, so the text for each code is chosen
            // entirely in OrderStatusText.
            return OrderStatusText.getText(context, showStatus);
        }
    }
}
