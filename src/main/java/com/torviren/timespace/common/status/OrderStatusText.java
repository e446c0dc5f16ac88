/*
 * Maps an order's showStatus code to its display label: the codes "1" through "7" each return a
 * fixed Chinese label, and null or any other code returns an empty string.
 */
package com.torviren.timespace.common.status;

import android.content.Context;

/**
 * 订单 showStatus 对应的显示文字，未知状态为空串
 */
public final class OrderStatusText {

    private OrderStatusText() {
    }

    public static String getText(Context context, String showStatus) {
        if (showStatus == null) {
            return "";
        }
        // Matching is exact string equality, so values such as " 1" or "01" fall through to the
        // empty default.
        switch (showStatus) {
            case "1":
                return "待付款";
            case "2":
                return "履约中";
            case "3":
                return "待确认";
            case "4":
                return "已成交";
            case "5":
                return "退款中";
            case "6":
                return "已退款";
            case "7":
                return "已关闭";
            default:
                return "";
        }
    }
}
