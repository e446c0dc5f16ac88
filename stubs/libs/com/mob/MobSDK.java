// Stand-in for MobSDK (the service core of ShareSDK, which can't be had here): initialising does
// nothing, since no share can reach a platform.
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
