/*
 * Entry page for "want to buy" and "transfer". It inflates fragment_transfer_purchase and binds
 * the top bar and two options. In onViewCreated it gives the top bar a back icon tied to the host
 * activity and sets its title. A click on either option passes the matching fragment's class name,
 * with null as the second argument, to FragmentActivity.startByName. onDestroyView releases the
 * bindings.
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
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * 功    能：求购/转让  首页
 */
public class TransferPurchaseFragment extends BaseMvpFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvWantToBuy)
    TextView tvWantToBuy;
    @BindView(R.id.tvTransfer)
    TextView tvTransfer;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_purchase, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is safe here because onViewCreated follows onCreateView, where the binding assigned
        // topview; before that point the field is null.
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_transfer_purchase));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tvWantToBuy, R.id.tvTransfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The id comes from the clicked view itself, which the binding's listener passes
            // through unchanged.
            case R.id.tvWantToBuy:
                //求购
                FragmentActivity.startByName(WantToBuyFragment.class.getName(), null);
                break;
            case R.id.tvTransfer:
                //转让
                FragmentActivity.startByName(TransferFragment.class.getName(), null);
                break;
        }
    }
}
