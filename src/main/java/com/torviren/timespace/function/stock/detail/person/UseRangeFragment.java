/*
 * Shows a usage period as a formatted line of text, plus a list of named time ranges laid out by a
 * flow layout manager. setUseRange stores the start, end and list, and refreshText draws them only
 * while the text view is bound. onViewCreated calls refreshText, so values set earlier appear once
 * the view exists. decoratedView ties the spacing decoration to one RecyclerView, so repeated
 * refreshes do not add it again.
 */
package com.torviren.timespace.function.stock.detail.person;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.flowlayout.FlowLayoutManager;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.decoration.SpacingDecoration;
import com.torviren.timespace.model.bean.resp.StarInfoResp;

import java.util.ArrayList;
import java.util.List;

public class UseRangeFragment extends BaseAppFragment {

    Unbinder unbinder;

    @BindView(R.id.recycleView) RecyclerView recycleView;
    @BindView(R.id.text) TextView text;

    private String rangeStart;
    private String rangeEnd;
    /**
     * Starts as an empty list, so a refresh before setUseRange gives the adapter an empty list.
     */
    private List<StarInfoResp.DataBean.ListSysTimeRangeBean> timeRanges = new ArrayList<>();
    /** The RecyclerView that already carries the spacing decoration. */
    private RecyclerView decoratedView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the container's layout params apply
        // to the root.
        View v = inflater.inflate(R.layout.fragment_use_range, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshText();

    }

    private void showRangeList(List<StarInfoResp.DataBean.ListSysTimeRangeBean> timeRanges) {
        // A new adapter and a new layout manager are built on every refresh, and each item shows
        // only the range's name.
        BaseAdapter2<StarInfoResp.DataBean.ListSysTimeRangeBean> rangeAdapter =
                new BaseAdapter2<StarInfoResp.DataBean.ListSysTimeRangeBean>(getContext(), timeRanges,
                        R.layout.item_use_range) {
                    @Override
                    public void convert(final BaseViewHolder holder,
                                        StarInfoResp.DataBean.ListSysTimeRangeBean bean) {
                        holder.setText(R.id.text, bean.getName());
                    }
                };
        // Without this check each refresh would add another decoration. For example, two
        // setUseRange calls on one view would apply the spacing twice.
        if (decoratedView != recycleView) {
            recycleView.addItemDecoration(
                    new SpacingDecoration(DensityUtils.dp2px(16.0F), DensityUtils.dp2px(15.0F)));
            decoratedView = recycleView;
        }
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recycleView.setLayoutManager(flowLayoutManager);
        recycleView.setAdapter(rangeAdapter);
    }

    public void setUseRange(String rangeStart, String rangeEnd,
                            List<StarInfoResp.DataBean.ListSysTimeRangeBean> timeRanges) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        // The caller's list reference is kept as given, not copied.
        this.timeRanges = timeRanges;
        refreshText();
    }

    private void refreshText() {
        if (text != null) {
            // The format resource receives the start, then the end, as its two arguments.
            text.setText(getString(R.string.app_user_rang_and, rangeStart, rangeEnd));
            showRangeList(timeRanges);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the RecyclerView of a recreated view gets its decoration once, and the old
        // view is not held.
        decoratedView = null;
        unbinder.unbind();
    }
}
