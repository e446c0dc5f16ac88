/*
 * Callback pair for connectivity changes, as delivered by NetWorkReceiver.
 */
package com.torviren.timespace.common.receiver;

public interface NetworkStateListener {

  void onNetworkConnected();

  void onNetworkDisconnected();
}
