/*
 * Want-to-buy list page. It inflates fragment_want_to_buy_list, binds the top bar and a
 * RecyclerView through Butter Knife, and releases them in onDestroyView. No click handling is
 * bound.
 */
package com.torviren.timespace.function.user.mine.transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * 功    能：求购列表页面
 */
public class WantToBuyListFragment extends BaseMvpFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent; the fragment host attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_want_to_buy_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, topview and recycleView are null until the next onCreateView binds them
        // again.
        unbinder.unbind();
    }
}
