/*
 * Shows a basic-information screen with region, name and sex rows under a top bar. Only the region
 * row reacts to a click, and it opens a region picker through FragmentActivity.startByName.
 * ButterKnife fills the view fields in onCreateView and clears them in onDestroyView, so they hold
 * views only between those two calls.
 */
package com.torviren.timespace.function.user.mine.certification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.region.RegionCheckFragment;

/**
 * 基本信息
 *
 */
@Deprecated
public class CertificationMessageFragment extends BaseMvpFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvRegion)
    TextView tvRegion;
    @BindView(R.id.llRegion)
    LinearLayout llRegion;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llName)
    LinearLayout llName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.llSex)
    LinearLayout llSex;

    /**
     * Handle returned by ButterKnife.bind. onDestroyView calls unbind on it, which sets the bound
     * view fields back to null.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here and the fragment manager
        // adds it itself.
        View view = inflater.inflate(R.layout.fragment_certification_message, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so topview is already bound here.
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_base_message));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Bound to llRegion only; the name and sex rows have no click handler.
     */
    @OnClick(R.id.llRegion)
    public void onViewClicked() {
        //地区
        FragmentActivity.startByName(RegionCheckFragment.class.getName(), null);
    }
}
