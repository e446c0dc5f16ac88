// Stand-in for the JPush SDK (a push service that can't be had here): the receiver the app
// subclasses for tag and alias results. JPushInterface finds the subclass the manifest declares
// (a <receiver> with the action "cn.jpush.android.intent.RECEIVE_MESSAGE") and calls these hooks on
// the main thread.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Results are handed over by direct calls from JPushInterface, not by broadcast.
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
