/*
 * Wires AddScheduleFragment's view fields to the views of the inflated layout by id, and routes
 * clicks on the start-time, end-time and city views to its onViewClicked. The constructor runs
 * through ButterKnife.bind in the fragment's onCreateView, and unbind runs from its onDestroyView.
 * Each lookup names the field it fills, so a missing view or a wrong type fails with that name.
 * The three clickable views are kept in fields so that unbind can detach their listeners after
 * clearing the fragment's references.
 */
package com.torviren.timespace.function.schedule.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.spinner.CustomSpinner;

public class AddScheduleFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private AddScheduleFragment fragment;

    /**
     * These three are held only so unbind can remove their click listeners.
     */
    private View startTimeView;
    private View endTimeView;
    private View cityView;

    @UiThread
    public AddScheduleFragment_ViewBinding(AddScheduleFragment fragment, View source) {
        this.fragment = fragment;
        fragment.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", ImmersionTopView.class);
        fragment.mScheduleType = Utils.findRequiredViewAsType(source, R.id.scheduleType, "field 'mScheduleType'", RadioGroup.class);
        fragment.mSchedulePublic = Utils.findRequiredViewAsType(source, R.id.schedulePublic, "field 'mSchedulePublic'", RadioButton.class);
        fragment.mSchedulePrivate = Utils.findRequiredViewAsType(source, R.id.schedulePrivate, "field 'mSchedulePrivate'", RadioButton.class);
        fragment.mScheduleTitle = Utils.findRequiredViewAsType(source, R.id.scheduleTitle, "field 'mScheduleTitle'", EditText.class);
        fragment.mStarName = Utils.findRequiredViewAsType(source, R.id.starName, "field 'mStarName'", CustomSpinner.class);
        fragment.mScheduleAddress = Utils.findRequiredViewAsType(source, R.id.scheduleAddress, "field 'mScheduleAddress'", EditText.class);
        // Clickable views are first found as plain views, so the same instance can be stored for
        // listener removal and cast for the fragment field.
        View startTime = Utils.findRequiredView(source, R.id.scheduleStartTime, "field 'mScheduleStartTime' and method 'onViewClicked'");
        fragment.mScheduleStartTime = Utils.castView(startTime, R.id.scheduleStartTime, "field 'mScheduleStartTime'", TextView.class);
        startTimeView = startTime;
        // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
        startTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View endTime = Utils.findRequiredView(source, R.id.scheduleEndTime, "field 'mScheduleEndTime' and method 'onViewClicked'");
        fragment.mScheduleEndTime = Utils.castView(endTime, R.id.scheduleEndTime, "field 'mScheduleEndTime'", TextView.class);
        endTimeView = endTime;
        endTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        fragment.mScheduleTotalTime = Utils.findRequiredViewAsType(source, R.id.scheduleTotalTime, "field 'mScheduleTotalTime'", TextView.class);
        fragment.mScheduleMoney = Utils.findRequiredViewAsType(source, R.id.scheduleMoney, "field 'mScheduleMoney'", EditText.class);
        fragment.mScheduleReserveMoney = Utils.findRequiredViewAsType(source, R.id.scheduleReserveMoney, "field 'mScheduleReserveMoney'", CustomSpinner.class);
        fragment.mScheduleJoniNumber = Utils.findRequiredViewAsType(source, R.id.scheduleJoinNumber, "field 'mScheduleJoniNumber'", EditText.class);
        fragment.mScheduleTotalTimeLayout = Utils.findRequiredViewAsType(source, R.id.scheduleTotalTimeLayout, "field 'mScheduleTotalTimeLayout'", LinearLayout.class);
        fragment.mScheduleMoneyLayout = Utils.findRequiredViewAsType(source, R.id.scheduleMoneyLayout, "field 'mScheduleMoneyLayout'", LinearLayout.class);
        fragment.mScheduleReserveMoneyLayout = Utils.findRequiredViewAsType(source, R.id.scheduleReserveMoneyLayout, "field 'mScheduleReserveMoneyLayout'", LinearLayout.class);
        fragment.mScheduleJoinNumberLayout = Utils.findRequiredViewAsType(source, R.id.scheduleJoinNumberLayout, "field 'mScheduleJoinNumberLayout'", LinearLayout.class);
        fragment.mScheduleRemark = Utils.findRequiredViewAsType(source, R.id.scheduleRemark, "field 'mScheduleRemark'", EditText.class);
        // The city row is bound like the time views, and its clicks open the region picker through
        // onViewClicked.
        View city = Utils.findRequiredView(source, R.id.scheduleCity, "field 'scheduleCity' and method 'onViewClicked'");
        fragment.scheduleCity = Utils.castView(city, R.id.scheduleCity, "field 'scheduleCity'", TextView.class);
        cityView = city;
        city.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddScheduleFragment target = this.fragment;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        target.topView = null;
        target.mScheduleType = null;
        target.mSchedulePublic = null;
        target.mSchedulePrivate = null;
        target.mScheduleTitle = null;
        target.mStarName = null;
        target.mScheduleAddress = null;
        target.mScheduleStartTime = null;
        target.mScheduleEndTime = null;
        target.mScheduleTotalTime = null;
        target.mScheduleMoney = null;
        target.mScheduleReserveMoney = null;
        target.mScheduleJoniNumber = null;
        target.mScheduleTotalTimeLayout = null;
        target.mScheduleMoneyLayout = null;
        target.mScheduleReserveMoneyLayout = null;
        target.mScheduleJoinNumberLayout = null;
        target.mScheduleRemark = null;
        target.scheduleCity = null;
        // Removing the listeners stops the released views from calling back into the fragment.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        cityView.setOnClickListener(null);
        cityView = null;
    }
}
