/*
 * Callback fired when the user taps a state view, before any retry listener runs.
 */
package com.torviren.timespace.common.view.statelayout;

/**
 * 状态布局动作接口
 */
public interface StateActionListener {
  void onStateAction();
}
