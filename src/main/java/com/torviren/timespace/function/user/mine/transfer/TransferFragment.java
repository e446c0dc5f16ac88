/*
 * Transfer page: onCreateView inflates fragment_transfer and binds the top bar and two text views
 * through Butter Knife. It keeps the returned Unbinder, which onDestroyView uses to release those
 * bindings. Clicks on either text view reach onViewClicked, which branches on the clicked view's
 * id.
 */
package com.torviren.timespace.function.user.mine.transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * 功    能：转让页面
 */
public class TransferFragment extends BaseMvpFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvFillTransferMessage)
    TextView tvFillTransferMessage;
    @BindView(R.id.tvWatchTransferList)
    TextView tvWatchTransferList;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached here; the fragment host
        // adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_transfer, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after super.onDestroyView and may happen once per bind, because a second
        // unbind on the same Unbinder throws IllegalStateException.
        unbinder.unbind();
    }


    @OnClick({R.id.tvFillTransferMessage, R.id.tvWatchTransferList})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvFillTransferMessage:

                break;
            case R.id.tvWatchTransferList:

                break;
        }
    }
}
