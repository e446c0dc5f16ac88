// Stand-in for the JPush SDK (a push service that can't be had here): the service apps extend so
// the push core can run in their process. Here it does nothing and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
