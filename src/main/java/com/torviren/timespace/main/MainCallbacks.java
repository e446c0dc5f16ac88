package com.torviren.timespace.main;

/**
 * 主界面与内容界面交互监听
 */

public interface MainCallbacks {

    /**
     * 刷新内容界面
     */
    void refreshContent();

    /**
     * 清理保存的界面
     */
    void clearCache();

}
