package com.torviren.timespace.common.rxbus;

/**
 * 用来指示 rxBus 接收事件的线程
 */
public enum ThreadMode {
  /**
   * Chooses the thread a subscriber method is invoked on.
   */
  SINGLE,
  COMPUTATION,
  IO,
  TRAMPOLINE,
  NEW_THREAD,
  /**
   * UI 线程
   */
  MAIN
}
