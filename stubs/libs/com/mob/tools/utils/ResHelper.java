// Stand-in for MobSDK's resource helper (part of ShareSDK, which can't be had here): looks up the
// app's own resources by name; 0 when there is none.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

    private ResHelper() {
    }

    public static int getBitmapRes(Context context, String name) {
        int id = getRes(context, "drawable", name);
        return id > 0 ? id : getRes(context, "mipmap", name);
    }

    public static int getStringRes(Context context, String name) {
        return getRes(context, "string", name);
    }

    private static int getRes(Context context, String type, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
