/*
 * Lists the appointment types fetched from AppointmentApi and returns the one the user taps to the
 * calling activity. onViewCreated sets the title, adapter and retry button, puts the state layout
 * into its action state and starts loadTypes. A tapped row is put into the result Intent under
 * "result" with RESULT_OK, and the activity is finished. ProductOrderFragment opens this screen
 * with request code 1000 and reads that extra back. Request subscriptions are collected in one
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package com.torviren.timespace.function.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.SpaceItemDecoration;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.AppointmentApi;
import com.torviren.timespace.model.bean.AppointmentTypeResp;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class AppointmentFragment extends BaseMvpFragment{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    Unbinder unbinder;

    private AppointmentApi appointmentApi = new AppointmentApi();

    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts new
     * subscriptions if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private BaseAdapter2<AppointmentTypeResp.ContentBean> typeAdapter;
    /**
     * The same list instance is given to the adapter, so loadTypes must change it in place and
     * notify the adapter rather than assign a new list.
     */
    private List<AppointmentTypeResp.ContentBean> typeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("选择预约类型");


        stateLayout.setOnRefreshClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Retry puts the layout back into its action state before reloading, the same as
                // the first load in onViewCreated.
                stateLayout.onStateAction();
                loadTypes();
            }
        });


        typeAdapter = new BaseAdapter2<AppointmentTypeResp.ContentBean>(getContext(), typeList, R.layout.item_text) {
            @Override
            public void convert(BaseViewHolder holder, AppointmentTypeResp.ContentBean item) {
                holder.setText(R.id.text,item.getName());
                holder.getItemView().setBackgroundColor(ContextCompat.getColor(AppointmentFragment.this.getContext(),R.color.white));
                // The click handler captures this row's bean and hands it back as the activity
                // result, then closes the activity.
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("result",item);
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by a 0.5 dp gap converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(0.5f)));
        recyclerView.setAdapter(typeAdapter);
        stateLayout.onStateAction();

        loadTypes();
    }


    private void loadTypes() {
        // The subscription goes into disposables so onDestroyView can cancel a request still in
        // flight.
        disposables.add(appointmentApi.getAppointmentTypes().subscribe(resp -> {
            if (resp.isSuccess()) {
                stateLayout.hide();
                // A success replaces the whole list, so reloading after an earlier load does not
                // duplicate rows.
                typeList.clear();
                typeList.addAll(resp.getContent());
                typeAdapter.notifyDataSetChanged();
            } else {
                stateLayout.showError(resp.getStatusMsg());
            }
        },throwable -> {
            // Only ResponseThrowable errors show a message; any other throwable leaves the layout
            // in its current state.
            if (throwable instanceof ResponseThrowable) {
                stateLayout.showError(((ResponseThrowable) throwable).message);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        unbinder.unbind();
    }
}
