package com.torviren.timespace.presenter.message;

/**
 * 显示未读消息数的页面：有未读时显示数量，没有时隐藏角标
 */
public interface MessageCountView {

    void setMessageCount(int count);

    void hideMessageCount();
}
