/*
 * Shows the account security screen: it fills in the bound phone, real-name state and
 * login-password state, and sends each row to the screen that changes it. Views are bound in
 * onCreateView and released in onDestroyView. The two presenter fields are written from outside by
 * SafeSettingPresenterFactory's binders. User info flows from AppStateManager into the text views
 * on every resume. The pay-password row asks a presenter, which answers through showHadPassword,
 * while showBankCards, showEmpty and showError are the BankCardListView callbacks that dismiss
 * dialogs and navigate.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.user.bank.AddBankCardFragment;
import com.torviren.timespace.function.user.bank.MineBankCardFragment;
import com.torviren.timespace.function.user.bank.MineBankCardListFragment;
import com.torviren.timespace.function.user.mine.certification.RealNameCertificationFragment;
import com.torviren.timespace.function.user.mine.info.ModifyPasswordFragment;
import com.torviren.timespace.function.user.mine.info.ModifyPhoneFragment;
import com.torviren.timespace.function.user.mine.info.SetPasswordFragment;
import com.torviren.timespace.function.user.paypassword.ModifyPayPasswordFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.BankInfoResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.bank.BankCardListPresenter;
import com.torviren.timespace.presenter.bank.BankCardListView;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckView;

import java.util.List;

public class SafeSettingFragment extends BaseAppFragment implements BankCardListView, PayPasswordCheckView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.llPhoneNum)
    LinearLayout llPhoneNum;
    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvRealState)
    TextView tvRealState;
    @BindView(R.id.llRealName)
    LinearLayout llRealName;
    @BindView(R.id.tvPayPassword)
    TextView tvPayPassword;
    @BindView(R.id.llPayPwd)
    LinearLayout llPayPwd;
    @BindView(R.id.tvLoginPassword)
    TextView tvLoginPassword;
    @BindView(R.id.llLoginPwd)
    LinearLayout llLoginPwd;
    @BindView(R.id.llBankCard)
    LinearLayout llBankCard;
    /**
     * Returned by ButterKnife.bind in onCreateView. onDestroyView unbinds it, which nulls every
     * bound view field, so no view field may be used after that.
     */
    Unbinder unbinder;

    /**
     * Written by SafeSettingPresenterFactory's binder rather than in this class. It must be in
     * place before the pay-password row is clicked, or that click throws a NullPointerException.
     */
    PayPasswordCheckPresenter payPasswordPresenter;
    BankCardListPresenter bankCardPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safe_setting, container, false);
        // Binding here, before onViewCreated runs, is what makes topview and the row layouts
        // non-null when the listeners are attached below.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_safe_info));

        llPhoneNum.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FragmentActivity.startByName(ModifyPhoneFragment.class.getName(), null);
            }
        });
        llPayPwd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The presenter checks the pay password using the activity. When it reports an
                // existing one it calls showHadPassword, which opens ModifyPayPasswordFragment.
                payPasswordPresenter.checkPayPassword(getActivity());
            }
        });
        llLoginPwd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reads the cached user info instead of fetching it; when that is null the click
                // does nothing. isPwd picks the screen: true opens ModifyPasswordFragment and
                // false opens SetPasswordFragment.
                UserInfoTable table = AppStateManager.getInstance().getUserInfo();
                if(table != null){
                    if(table.isPwd()){
                        FragmentActivity.startByName(ModifyPasswordFragment.class.getName(), null);
                    } else {
                        FragmentActivity.startByName(SetPasswordFragment.class.getName(), null);
                    }
                }
            }
        });
        llRealName.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FragmentActivity.startByName(RealNameCertificationFragment.class.getName(), null);
            }
        });
        llBankCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FragmentActivity.startFragment(MineBankCardListFragment.newInstance(false));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any screen opened above refreshes the labels.
        // The subscription is passed to addDisposable from BaseAppFragment.
        addDisposable(AppStateManager.getInstance().fetchUserInfo().subscribe(userInfo -> {
            String phone = userInfo.getPhone();
            // An empty or missing phone shows a fixed placeholder text instead of a blank label.
            if(!StringUtils.isEmpty(phone)) {
                tvPhoneNum.setText(phone);
            } else {
                tvPhoneNum.setText("未绑定");
            }

            // UserViewHelper sets the status label from isReal. The name is shown only when isReal
            // is true and is cleared otherwise, so a name left from an earlier resume does not
            // stay on screen.
            UserViewHelper.setRealNameStatus(tvRealState, userInfo.isReal());
            if(userInfo.isReal()) {
                tvRealName.setText(userInfo.getUserName());
            } else {
                tvRealName.setText("");
            }

            // With a login password the label is blank; without one it shows a fixed placeholder
            // text.
            if(userInfo.isPwd()) {
                tvLoginPassword.setText("");
            } else {
                tvLoginPassword.setText("未设置");
            }
        }, throwable -> {
            // If the fetch fails, the values already on screen stay as they are.
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind would throw, so this must run only once per
        // created view.
        unbinder.unbind();
    }

    /**
     * PayPasswordCheckView callback for an existing pay password. It opens
     * ModifyPayPasswordFragment with no arguments.
     */
    @Override
    public void showHadPassword() {
        FragmentActivity.startByName(ModifyPayPasswordFragment.class.getName(), null);
    }

    /**
     * Only the first card is opened, even when the list holds several. An empty list is handed to
     * showEmpty, and dialogs are dismissed before navigating.
     */
    @Override
    public void showBankCards(List<BankInfoResp.DataBean> list) {
        if(list.isEmpty()) {
            showEmpty();
        } else {
            DialogManager.getInstance().dismissAll();
            FragmentActivity.startFragment(MineBankCardFragment.newInstance(list.get(0)));
        }
    }

    /**
     * Opens AddBankCardFragment for a result with request code 1. onActivityResult here only
     * forwards to super, so that result is not read in this class.
     */
    @Override
    public void showEmpty() {
        DialogManager.getInstance().dismissAll();
        FragmentActivity.startForResult(asFragment(), new AddBankCardFragment(), 1);
    }

    /**
     * Dismisses open dialogs first, so a loading dialog does not remain over the toast.
     */
    @Override
    public void showError(String s) {
        DialogManager.getInstance().dismissAll();
        showToast(s);
    }
}
