/*
 * Connects UserHomepageFragment's view fields to views found by id in its inflated layout, then
 * releases them. The constructor looks up twenty-five views and casts most of them to the widget
 * types the fields declare. unbind sets those same fields back to null. No click or other
 * listeners are attached, so unbind has only fields to clear.
 */
package com.torviren.timespace.function.user;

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
import com.torviren.timespace.common.view.DropZoomScrollView;
import com.torviren.timespace.common.view.ImmersionTopView;

public class UserHomepageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a null value is how a repeated unbind is
     * detected.
     */
    private UserHomepageFragment target;

    @UiThread
    public UserHomepageFragment_ViewBinding(UserHomepageFragment target, View source) {
        this.target = target;

        // Every lookup is required. If an id is missing or the view has the wrong type,
        // ButterKnife throws with the quoted field description in the message, so the layout and
        // the fragment's fields must change together.
        target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.ivHeaderBg, "field 'ivHeaderBg'", ImageView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        // Bound as a plain View with no cast, so any view type that carries this id is accepted.
        target.vNameLine = Utils.findRequiredView(source, R.id.vNameLine, "field 'vNameLine'");
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
        target.tvRealState = Utils.findRequiredViewAsType(source, R.id.tvRealState, "field 'tvRealState'", TextView.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
        target.rlHeaderBlock = Utils.findRequiredViewAsType(source, R.id.rlHeaderBlock, "field 'rlHeaderBlock'", RelativeLayout.class);
        target.tvScheduleCount = Utils.findRequiredViewAsType(source, R.id.tvScheduleCount, "field 'tvScheduleCount'", TextView.class);
        // Cast to the support-library RecyclerView; a layout element of another RecyclerView class
        // would fail this cast.
        target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rvSchedule, "field 'rvSchedule'", RecyclerView.class);
        target.tvOccupationLabel = Utils.findRequiredViewAsType(source, R.id.tvOccupationLabel, "field 'tvOccupationLabel'", TextView.class);
        target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tvOccupation, "field 'tvOccupation'", TextView.class);
        target.tvOccupationNull = Utils.findRequiredViewAsType(source, R.id.tvOccupationNull, "field 'tvOccupationNull'", TextView.class);
        target.tvIntroductionLabel = Utils.findRequiredViewAsType(source, R.id.tvIntroductionLabel, "field 'tvIntroductionLabel'", TextView.class);
        target.flIntroduction = Utils.findRequiredViewAsType(source, R.id.flIntroduction, "field 'flIntroduction'", FrameLayout.class);
        target.tvIntroductionNull = Utils.findRequiredViewAsType(source, R.id.tvIntroductionNull, "field 'tvIntroductionNull'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", TextView.class);
        target.tvCare = Utils.findRequiredViewAsType(source, R.id.tvCare, "field 'tvCare'", TextView.class);
        // The three vs fields are also taken as plain View; the fragment must narrow the type
        // itself if it needs one.
        target.vsTags = Utils.findRequiredView(source, R.id.vsTags, "field 'vsTags'");
        target.vsPhoto = Utils.findRequiredView(source, R.id.vsPhoto, "field 'vsPhoto'");
        target.vsVideo = Utils.findRequiredView(source, R.id.vsVideo, "field 'vsVideo'");
        target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tvAboutTitle, "field 'tvAboutTitle'", TextView.class);
        // The layout element with id scroll must be the project's DropZoomScrollView, or the typed
        // lookup throws.
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", DropZoomScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserHomepageFragment target = this.target;
        // Throws on a second call, so the fragment must unbind once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment object outlive its view hierarchy without holding
        // on to it.
        target.ivHeaderBg = null;
        target.ivHeader = null;
        target.tvName = null;
        target.vNameLine = null;
        target.tvId = null;
        target.tvRealState = null;
        target.ivFlag = null;
        target.rlHeaderBlock = null;
        target.tvScheduleCount = null;
        target.rvSchedule = null;
        target.tvOccupationLabel = null;
        target.tvOccupation = null;
        target.tvOccupationNull = null;
        target.tvIntroductionLabel = null;
        target.flIntroduction = null;
        target.tvIntroductionNull = null;
        target.rlTop = null;
        target.topview = null;
        target.btnCommit = null;
        target.tvCare = null;
        target.vsTags = null;
        target.vsPhoto = null;
        target.vsVideo = null;
        target.tvAboutTitle = null;
        target.scroll = null;
    }
}
