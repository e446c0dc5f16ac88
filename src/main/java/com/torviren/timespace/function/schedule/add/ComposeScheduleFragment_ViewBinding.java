/*
 * Fills ComposeScheduleFragment's view fields from the inflated layout by id and clears them again
 * on unbind. Each lookup names its field, so a missing view or mismatched type fails with that
 * name. Unlike the add-schedule binding, this one attaches no click listeners, so unbind only has
 * to null references.
 */
package com.torviren.timespace.function.schedule.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class ComposeScheduleFragment_ViewBinding implements Unbinder{
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private ComposeScheduleFragment fragment;

    @UiThread
    public ComposeScheduleFragment_ViewBinding(ComposeScheduleFragment fragment, View source) {
        this.fragment = fragment;
        fragment.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        fragment.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        fragment.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        fragment.tvShowOther = Utils.findRequiredViewAsType(source, R.id.tvShowOther, "field 'tvShowOther'", TextView.class);
        fragment.tvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'tvLimit'", TextView.class);
        fragment.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
        fragment.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        fragment.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
        fragment.rlTimeDuration = Utils.findRequiredViewAsType(source, R.id.rlTimeDuration, "field 'rlTimeDuration'", RelativeLayout.class);
        // flMore is bound as a plain View with no type check, unlike the other fields.
        fragment.flMore = Utils.findRequiredView(source, R.id.flMore, "field 'flMore'");
        fragment.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
        fragment.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        fragment.rlTime = Utils.findRequiredViewAsType(source, R.id.rlTime, "field 'rlTime'", RelativeLayout.class);
        fragment.vgMore = Utils.findRequiredViewAsType(source, R.id.vgMore, "field 'vgMore'", LinearLayout.class);
        fragment.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        fragment.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
        fragment.tvTimeDuration = Utils.findRequiredViewAsType(source, R.id.tvTimeDuration, "field 'tvTimeDuration'", TextView.class);
        fragment.flTag = Utils.findRequiredViewAsType(source, R.id.flTag, "field 'flTag'", FrameLayout.class);
        fragment.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
        fragment.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ComposeScheduleFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        target.topview = null;
        target.etTitle = null;
        target.etContent = null;
        target.tvShowOther = null;
        target.tvLimit = null;
        target.rvImage = null;
        target.tvAddress = null;
        target.etPrice = null;
        target.rlTimeDuration = null;
        target.flMore = null;
        target.etNumber = null;
        target.tvTime = null;
        target.rlTime = null;
        target.vgMore = null;
        target.scroll = null;
        target.btnCommit = null;
        target.tvTimeDuration = null;
        target.flTag = null;
        target.ivMore = null;
        target.stateLayout = null;
    }
}
