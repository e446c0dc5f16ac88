// Stand-in replacement for PictureSelector 2.2 (not served by any registry): dp to px.
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
