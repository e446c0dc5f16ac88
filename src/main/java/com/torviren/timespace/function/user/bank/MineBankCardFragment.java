/*
 * Shows the signed-in user's name and ID number together with one bank card handed in through the
 * fragment arguments. newInstance puts the card in the arguments as a Parcelable, onCreateView
 * inflates the layout and binds its views with ButterKnife, and onViewCreated fills them in.
 * onDestroyView releases the bindings.
 */
package com.torviren.timespace.function.user.bank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.BankInfoResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

/**
 * 我的银行卡
 */

public class MineBankCardFragment extends BaseAppFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;

    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvIdCard)
    TextView tvIdCard;
    @BindView(R.id.etBankCard)
    TextView etBankCard;
    @BindView(R.id.tvBank)
    TextView tvBank;

    Unbinder unbinder;


    /**
     * The card goes in under the key "data", and onViewCreated reads it back under that same key,
     * so both places must change together.
     */
    public static MineBankCardFragment newInstance(BankInfoResp.DataBean data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        MineBankCardFragment fragment = new MineBankCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_bank_card, container, false);
        // The Unbinder is kept so that onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("我的银行卡");
        topview.setBackIconEnable(getActivity());
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        // With no signed-in user there is nothing to show, so the activity is closed and the
        // method returns before the card is read.
        if (userInfo == null) {
            finishActivity();
            return;
        }
        tvRealName.setText(userInfo.getUserName());
        tvIdCard.setText(userInfo.getIdCard());

        Bundle args = getArguments();
        // Name and ID are already filled in at this point; a missing argument bundle or card still
        // closes the screen.
        if (args == null) {
            finishActivity();
            return;
        }
        BankInfoResp.DataBean bank = args.getParcelable("data");
        if (bank == null) {
            finishActivity();
            return;
        }

        // Only the card id is shown, after the "尾号" prefix: an id of "1234" is displayed as
        // "尾号1234".
        etBankCard.setText("尾号".concat(bank.getBankCardId()));
        tvBank.setText(bank.getBankName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The super call runs first and the bound fields are nulled afterwards, so no view is used
        // once the view is gone.
        unbinder.unbind();
    }
}
