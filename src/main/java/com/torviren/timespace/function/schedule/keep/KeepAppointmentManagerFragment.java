/*
 * Shows the appointment management screen. onCreateView inflates the layout and binds the title
 * bar with ButterKnife. onViewCreated then sets the title and back button and places the schedule
 * list fragment into R.id.content as a child. Binding must happen before onViewCreated uses
 * topview, and it is undone in onDestroyView.
 */
package com.torviren.timespace.function.schedule.keep;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * 预约管理: 标题栏下是被预约的行程列表, 点击进入详情确认预约用户
 */
public class KeepAppointmentManagerFragment extends BaseAppFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keep_appointment_manager, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("预约管理");
        topview.setBackIconEnable(getActivity());
        // The list is added only on first creation. After a restore, the child fragment manager
        // brings the list back itself, and adding it again would put a second list on top.
        if (savedInstanceState == null) {
            // "0" is the sort field the schedule manager asks its list for as well.
            FragmentUtils.add(getChildFragmentManager(), KeepAppointmentScheduleListFragment.newInstance("0"), R.id.content);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references once the view is gone.
        unbinder.unbind();
    }
}
