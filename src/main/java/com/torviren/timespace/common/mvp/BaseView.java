/*
 * Common marker for this app's Moxy views; it adds nothing to MvpView.
 */
package com.torviren.timespace.common.mvp;

import com.arellomobile.mvp.MvpView;

public interface BaseView extends MvpView {
}
