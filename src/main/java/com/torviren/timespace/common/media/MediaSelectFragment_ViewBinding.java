/*
 * Finds each view field of MediaSelectFragment by id in the inflated layout and assigns it, then
 * clears those fields again on unbind. findRequiredViewAsType fails when an id is missing or the
 * view has another type, and the quoted field name goes into its message.
 */
package com.torviren.timespace.common.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MediaSelectFragment_ViewBinding implements Unbinder {
    private MediaSelectFragment target;

    @UiThread
    public MediaSelectFragment_ViewBinding(MediaSelectFragment target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomScrollViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        target.flPreviewSelected = Utils.findRequiredViewAsType(source, R.id.flPreviewSelected, "field 'flPreviewSelected'", FrameLayout.class);
        target.ivCenter = Utils.findRequiredViewAsType(source, R.id.ivCenter, "field 'ivCenter'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works only once: target is nulled first, so a second call throws, and every view
        // field is then set to null so the fragment keeps no views after its view is destroyed.
        MediaSelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.indicator = null;
        target.recyclerView = null;
        target.tvConfirm = null;
        target.flPreviewSelected = null;
        target.ivCenter = null;
        target.rootView = null;
    }
}
