/*
 * Callback that takes the index of a selected tab.
 */
package com.torviren.timespace.common.view.indicator;

public interface OnIndicatorSelectListener {
    void onPageSelected(int position);
}
