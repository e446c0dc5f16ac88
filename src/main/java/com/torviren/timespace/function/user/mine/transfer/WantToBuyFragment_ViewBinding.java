/*
 * Binds WantToBuyFragment to views under a source root on the UI thread. It assigns topview,
 * tvFill and tvShowList, and routes clicks on the last two through debouncing listeners to the
 * fragment's onViewClicked. unbind clears target first, then nulls the fragment's fields, then
 * detaches both listeners through the view references kept here. Calling unbind again throws
 * IllegalStateException.
 */
package com.torviren.timespace.function.user.mine.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class WantToBuyFragment_ViewBinding implements Unbinder {
    private WantToBuyFragment target;

    private View viewTvFill;
    private View viewTvShowList;

    @UiThread
    public WantToBuyFragment_ViewBinding(final WantToBuyFragment target, View source) {
        this.target = target;

        View view;
        // If the top bar is missing or of another type, binding stops here with
        // IllegalStateException before any listener is attached.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        view = Utils.findRequiredView(source, R.id.tvFill, "field 'tvFill' and method 'onViewClicked'");
        target.tvFill = Utils.castView(view, R.id.tvFill, "field 'tvFill'", TextView.class);
        viewTvFill = view;
        // Rapid repeat clicks are ignored until the main thread runs the reset posted by the
        // previous click, so a burst of taps opens one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShowList, "field 'tvShowList' and method 'onViewClicked'");
        target.tvShowList = Utils.castView(view, R.id.tvShowList, "field 'tvShowList'", TextView.class);
        viewTvShowList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WantToBuyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topview = null;
        target.tvFill = null;
        target.tvShowList = null;


        // These references are kept apart from the fragment's fields, which are already null at
        // this point, so the listeners can still be removed.
        viewTvFill.setOnClickListener(null);
        viewTvFill = null;
        viewTvShowList.setOnClickListener(null);
        viewTvShowList = null;
    }
}
