// Stand-in replacement for SmartRefreshLayout 1.1 (not served by any registry): what the layout needs of a header or footer.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {

    @NonNull
    View getView();

    void setPrimaryColors(@ColorInt int... colors);
}
