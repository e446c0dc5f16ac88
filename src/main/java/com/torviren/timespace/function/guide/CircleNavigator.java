package com.torviren.timespace.function.guide;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 引导页圆点指示器: 与 GuideCircleNavigator 是同一个指示器, 所有圆点同样大小 (半径 3dp, 圆心相距 14dp)。
 */
public class CircleNavigator extends GuideCircleNavigator {

    public CircleNavigator(Context context) {
        super(context);
        setMaxRadius(UIUtil.dip2px(context, 3));
        setCircleSpacing(UIUtil.dip2px(context, 14));
    }
}
