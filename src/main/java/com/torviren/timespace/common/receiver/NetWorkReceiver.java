/*
 * Broadcast receiver that asks NetworkUtils for the current connection state on each broadcast and
 * reports it to an optional listener.
 */
package com.torviren.timespace.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torviren.timespace.common.util.util.NetworkUtils;

import java.lang.ref.WeakReference;

public class NetWorkReceiver extends BroadcastReceiver {

  /**
   * Held weakly so the receiver does not keep the listener alive.
   */
  private WeakReference<NetworkStateListener> listenerRef;

  @Override public void onReceive(Context context, Intent intent) {
    // A missing reference or a collected listener both give null, and then the broadcast is
    // ignored.
    final NetworkStateListener listener = listenerRef == null ? null : listenerRef.get();
    if (NetworkUtils.isConnected()) {
      if (null != listener) {
        listener.onNetworkConnected();
      }
    } else {
      if (null != listener) {
        listener.onNetworkDisconnected();
      }
    }
  }
}
