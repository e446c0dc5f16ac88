package com.torviren.timespace.common.view.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class AdjustModeNavigator extends CommonNavigator {

    public AdjustModeNavigator(Context context) {
        super(context);
    }


    /**
     * Layout is forwarded to the parent on every pass, also at the same bounds, so titles that
     * change width (a selected typeface) are laid out again.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * Forwards the index to the parent unchanged.
     */
    @Override
    public void onPageSelected(int currentIndex) {
        super.onPageSelected(currentIndex);
    }

}
