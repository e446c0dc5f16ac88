// Stand-in replacement for Aurora IMUI's SimpleCommonUtils (not served by any registry). The
// emoticon image set is not part of this build, so text keeps its characters (Unicode emoji are
// drawn by the system font) and the view needs no further setup.
package cn.jiguang.imui.chatinput.utils;

import android.widget.TextView;

public class SimpleCommonUtils {

    private SimpleCommonUtils() {
    }

    public static void initEmoticonsEditText(TextView textView) {
        // Nothing to install: no emoticon images to put in place of text.
    }
}
