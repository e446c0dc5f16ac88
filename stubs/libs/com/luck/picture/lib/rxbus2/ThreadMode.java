// Stand-in replacement for PictureSelector 2.2 (not served by any registry): the thread a @Subscribe method runs on.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    CURRENT_THREAD,
    MAIN
}
