/*
 * Shows a splash image by file path; null means none.
 */
package com.torviren.timespace.presenter.splash;

import com.torviren.timespace.common.mvp.BaseView;

public interface SplashView extends BaseView {
    void showSplashImage(String filePath);
}
