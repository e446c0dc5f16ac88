/*
 * Carries one flag, false by default, that DividerViewBinder reads on every bind.
 */
package com.torviren.timespace.function.message.adapter;

/**
 * 固定入口和会话之间的分隔行, 有未读会话消息时显示"清除全部消息"。
 */
public class DividerItem {

    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
