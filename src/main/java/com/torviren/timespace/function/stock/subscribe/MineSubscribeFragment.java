/*
 * Builds a screen with a title bar and a content container, and puts a StockSubscribeOrderFragment
 * into that container as a child fragment. ButterKnife binds the views in onCreateView and unbinds
 * them in onDestroyView, so topview and content can only be used between those two calls.
 */
package com.torviren.timespace.function.stock.subscribe;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * 我的申购: 标题栏下显示自己的申购订单列表
 */
public class MineSubscribeFragment extends BaseAppFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.content)
    FrameLayout content;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_mine_subscribe, container, false);
        // Keeps the Unbinder so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("我的申购");
        topview.setBackIconEnable(getActivity());
        // On recreation the child fragment manager restores the list itself.
        if (savedInstanceState == null) {
            // Uses the child fragment manager, so the list belongs to this fragment's lifecycle.
            FragmentUtils.add(getChildFragmentManager(), new StockSubscribeOrderFragment(), R.id.content);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the fields are cleared only once the view is torn down.
        unbinder.unbind();
    }
}
