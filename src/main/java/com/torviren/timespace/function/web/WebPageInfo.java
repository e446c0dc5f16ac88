/*
 * Adds nothing to SimpleTitleWebClient and only forwards the given title.
 */
package com.torviren.timespace.function.web;

/**
 * 协议等说明页面: 标题栏显示给定的标题, 页面加载出自己的标题后以页面标题为准。
 */
public class WebPageInfo extends SimpleTitleWebClient {

    public WebPageInfo(String title) {
        super(title);
    }
}
