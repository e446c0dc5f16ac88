/*
 * Shows the mall screen: a top bar titled 商城 with a back icon, and below it a ProductListFragment
 * created with -1 and added into R.id.content as a child fragment. ButterKnife binds topview in
 * onCreateView and releases it in onDestroyView, so topview is only usable between those two
 * calls.
 */
package com.torviren.timespace.function.mall;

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
 * 商城
 */
public class MallFragment extends BaseAppFragment {
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    private void initContent() {
        topview.setTitle("商城");
        topview.setBackIconEnable(getActivity());
        ProductListFragment fragment = ProductListFragment.newInstance(-1);
        fragment.setLogTag(String.valueOf(-1));
        // Adding it through the child fragment manager ties the product list to this fragment's
        // lifecycle.
        FragmentUtils.add(getChildFragmentManager(), fragment, R.id.content);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the top bar's theme is set back to "_light".
        if (!hidden) {
            topview.setTheme("_light");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
