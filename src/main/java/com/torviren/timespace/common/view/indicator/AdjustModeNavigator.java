package com.torviren.timespace.common.view.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class AdjustModeNavigator extends CommonNavigator {

    public AdjustModeNavigator(Context context) {
        super(context);
    }


    /**
     * Layout is forwarded to the parent only when the bounds change; a layout pass at the same
     * bounds does nothing here.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            super.onLayout(changed, l, t, r, b);
        }
    }


    /**
     * Forwards the index to the parent unchanged.
     */
    @Override
    public void onPageSelected(int currentIndex) {
        super.onPageSelected(currentIndex);
    }

}
