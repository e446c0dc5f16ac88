/*
 * Holds one menu entry: a title, a drawable resource id for the icon, a route string, a debounced
 * click listener and an int type.
 */
package com.torviren.timespace.function.user.mine;

import android.support.annotation.DrawableRes;

import com.torviren.timespace.common.view.DebouncedClickListener;

public class MineMenuItem {

    public String title;

    @DrawableRes
    public int iconRes;

    /**
     * Defaults to 1; only the five-argument constructor sets another value.
     */
    public int type = 1;

    public String route;
    public DebouncedClickListener clickListener;

    public MineMenuItem(String title, int iconRes, String route, DebouncedClickListener clickListener) {
        this.title = title;
        this.iconRes = iconRes;
        this.route = route;
        this.clickListener = clickListener;
    }

    public MineMenuItem(String title, int iconRes, int type, String route, DebouncedClickListener clickListener) {
        this.title = title;
        this.iconRes = iconRes;
        this.type = type;
        this.route = route;
        this.clickListener = clickListener;
    }
}
