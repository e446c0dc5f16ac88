/*
 * Presents an order's number, time, product and amount from the fragment arguments, loads the
 * available payment methods through the pay presenter and lets the user pick one of them in a
 * list. showPayMethods narrows the returned methods by order id marker and amount, fills the list
 * the adapter shows and preselects the first entry. The pay button routes "TCT" payments through a
 * pay-password check, then a key load, then a password dialog that sends an encrypted payment;
 * other codes need a phone number on the user record before payScheduleOrder is called.
 * selectedPayMethod and payMethods are shared by the row listeners, the presenter callbacks and
 * the pay handlers.
 */
package com.torviren.timespace.function.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckView;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.SimTopFragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.rx.ErrorConsumer;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.function.user.mine.assetmanagement.AssetManagementFragment;
import com.torviren.timespace.function.user.mine.info.ModifyPhoneFragment;
import com.torviren.timespace.function.user.mine.order.MineOrder2Fragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.PayMethodActivityResp;
import com.torviren.timespace.model.bean.resp.PayMethodResp;
import com.torviren.timespace.model.bean.resp.ReminderResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both presenter views, so the password-check and key callbacks of the "TCT" flow
 * arrive here.
 */
public class OrderPayFragment extends BasePayFragment implements PayPasswordCheckView, KeyView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.rlOrderNum)
    RelativeLayout rlOrderNum;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.rlOrderTime)
    RelativeLayout rlOrderTime;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.rlProductName)
    RelativeLayout rlProductName;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.rlPayMoney)
    RelativeLayout rlPayMoney;
    @BindView(R.id.labelPayMethod)
    TextView labelPayMethod;
    @BindView(R.id.viewPayMethod)
    View viewPayMethod;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.statelayout)
    StateLayout statelayout;
    @BindView(R.id.ccbProtocol)
    CustomCheckBox ccbProtocol;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;


    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private BaseAdapter2<PayMethodResp.DataBean> payMethodAdapter;
    /**
     * Null until showPayMethods picks a default or the user checks a row, and reset to null when
     * the list comes back empty; onViewClicked tests for null before paying.
     */
    private PayMethodResp.DataBean selectedPayMethod;
    private String orderId;
    private String createDate;
    private String productName;
    /**
     * Kept as a string and used for display, the 3000 comparison and the success screen bundle.
     */
    private String money;
    /**
     * Handed to the adapter at construction and refilled in place by showPayMethods; the row
     * listener also walks it to clear the other selections.
     */
    private List<PayMethodResp.DataBean> payMethods = new ArrayList<>();

    PayPresenter2 payPresenter;
    PayPasswordCheckPresenter paymentStatePresenter;
    KeyPresenter keyPresenter;

    /**
     * The bundle keys written here must match the ones onViewCreated reads back.
     */
    public static OrderPayFragment newInstance(String orderId, String createDate, String name, String money) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("createDate", createDate);
        bundle.putString("name", name);
        bundle.putString("money", money);
        OrderPayFragment payBottomDialog = new OrderPayFragment();
        payBottomDialog.setArguments(bundle);

        return payBottomDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_order_pay, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the fragment was made by newInstance; without arguments the bundle is null and
        // the reads below throw.
        Bundle bundle = getArguments();
        orderId = bundle.getString("orderId");
        createDate = bundle.getString("createDate");
        productName = bundle.getString("name");
        money = bundle.getString("money");

        tvOrderNum.setText(orderId);
        tvOrderTime.setText(createDate);
        tvProductName.setText(productName);
        tvPayMoney.setText("￥" + money);

        // Prefixes the label with a red asterisk.
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append(" * ").setForegroundColor(getResources().getColor(R.color.red))
                .append(getString(R.string.app_select_pay_method)).create();
        labelPayMethod.setText(spannableStringBuilder);
        // convert runs on every bind, so each notifyDataSetChanged rebinds all rows and reattaches
        // their listeners.
        payMethodAdapter = new BaseAdapter2<PayMethodResp.DataBean>(getContext(), payMethods, R.layout.item_pay_method) {
            @Override
            public void convert(BaseViewHolder viewHolder, PayMethodResp.DataBean payMethod) {
                ImageView ivPayIcon = (ImageView) viewHolder.findView(R.id.ivPayIcon);
                ImageLoader.with(ivPayIcon).load(payMethod.getIcon()).applyDefaultOptions().into(ivPayIcon);
                viewHolder.setText(R.id.tvPayName, payMethod.getPayName());
                CustomCheckBox ccbPay = (CustomCheckBox) viewHolder.findView(R.id.ccbPay);
                // Draws the model's select flag without firing the listener, so a rebind is not
                // taken as a user choice.
                ccbPay.setCheckedNoNotify(payMethod.isSelect(), false);
                ccbPay.setOnCheckedChangeListener((buttonView, isChecked, byUser) -> {
                    if (byUser) {
                        // Matches by payCode: the row with the tapped code becomes selected and
                        // all others are cleared. isChecked is not read, so tapping an already
                        // selected row leaves it selected after the refresh.
                        for (PayMethodResp.DataBean item : payMethods) {
                            if (item.getPayCode().equals(payMethod.getPayCode())) {
                                item.setSelect(true);
                            } else {
                                item.setSelect(false);
                            }
                        }
                        payMethodAdapter.notifyDataSetChanged();
                        selectedPayMethod = payMethod;

                    }
                });

                // balance payment shows the current account balance
                if ("TCT".equals(payMethod.getPayCode())) {
                    // Each bind of a "TCT" row starts a new wallet request and writes the first
                    // token entry's number into that row; errors are only logged.
                    addDisposable(new UserRepository().getWalletTokens(666, 1).subscribe(resp ->
                            viewHolder.setText(R.id.tvBalance, getString(R.string.app_balance_lt_and_rt, String.valueOf(resp.getData().get(0).getTokenNum())))
                    , Timber::i));
                }

                viewHolder.getItemView().setOnClickListener(v -> {
                    ccbPay.setChecked(!ccbPay.isChecked());
                });
            }
        };

        topview.setTitle(getString(R.string.app_pay));
        topview.setBackIconEnable(getActivity());

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DrawableDivider(getContext(), 1));
        recycleView.setAdapter(payMethodAdapter);

        statelayout.setOnRefreshClickListener(retryListener);

        // The pay button is enabled or disabled only from user toggles of the protocol box.
        ccbProtocol.setOnCheckedChangeListener((buttonView, isChecked, byUser) -> {
            if (byUser) {
                btnPay.setEnabled(isChecked);
            }
        });
        loadPayMethods();

        ccbProtocol.setCheckedNoNotify(true, true);
    }

    private void loadPayMethods() {
        // Also run by retryListener when the user taps retry on the state layout.
        payPresenter.loadPayMethods(false, true, null);
        statelayout.onStateAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding here also refetches the "TCT" balance, so coming back from another screen
        // shows a current figure.
        payMethodAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPayMethods(List<PayMethodResp.DataBean> payMethods) {
        // The "SN" test runs first, so an id containing both "SN" and "RC" gets the order filter.
        // The order filter's copy is not read; the amount filter's list replaces the one passed in.
        if (orderId.contains("SN")) {
            payPresenter.filterOrderPayMethods(payMethods);
        } else if (orderId.contains("RC")) {
            payPresenter.removeTctMethod(payMethods);
        }

        // Example: money "3500" gives "500", 500.0 > 0, so filterByAmount replaces the list;
        // "3000" gives 0.0 and no filtering.
        if (Double.valueOf(BigDecimalUtils.subtractToString(money, "3000")) > 0.0) {
            payMethods = payPresenter.filterByAmount(payMethods);
        }
        // The parameter shadows the field; this.payMethods is the adapter's list.
        this.payMethods.clear();
        this.payMethods.addAll(payMethods);
        // With nothing left the selection is cleared, so the pay button shows a warning instead of
        // paying.
        if (this.payMethods.isEmpty()) {
            selectedPayMethod = null;
            payMethodAdapter.notifyDataSetChanged();
            showEmptyState();
            return;
        }
        // Only the first entry's flag is set here; the other entries keep whatever select flag
        // they came with.
        selectedPayMethod = this.payMethods.get(0);
        selectedPayMethod.setSelect(true);
        payMethodAdapter.notifyDataSetChanged();
        statelayout.hide();
    }

    public void showEmptyState() {
        statelayout.showEmpty();
    }


    /**
     * A field initializer, so it is assigned during construction, before onViewCreated passes it
     * to the state layout.
     */
    private View.OnClickListener retryListener = v -> loadPayMethods();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound views; the view fields must not be used after this.
        unbinder.unbind();
    }


    @OnClick(R.id.btnPay)
    public void onViewClicked() {
        if (selectedPayMethod == null) {
            DialogManager.getInstance().showWarnContent(getContext(), getString(R.string.app_select_pay_method));
            return;
        }
        // "TCT" skips the phone check. For other codes an empty phone opens ModifyPhoneFragment
        // and nothing is submitted, so the user must tap pay again afterwards.
        if ("TCT".equals(selectedPayMethod.getPayCode())) {
            submitPayment();
        } else {
            addDisposable(AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
                if (StringUtils.isEmpty(table.getPhone())) {
                    FragmentActivity.startByName(ModifyPhoneFragment.class.getName(), null);
                } else {
                    submitPayment();
                }
            }, new ErrorConsumer(null)));
        }
    }

    private void submitPayment() {
        // Reads the id shown on screen, which holds the orderId argument, and shadows the field.
        String orderId = tvOrderNum.getText().toString();
        // The loading dialog shown here is closed by dismissAll in showPaymentError, showKeyError
        // and showKey.
        DialogManager.getInstance().showLoading(getContext());
        if ("TCT".equals(selectedPayMethod.getPayCode())) {
            paymentStatePresenter.checkPayPassword(getActivity());
        } else {
            // Only payCode is copied into the bean type that payScheduleOrder takes.
            PayMethodActivityResp.DataBean payMethod = new PayMethodActivityResp.DataBean();
            payMethod.setPayCode(selectedPayMethod.getPayCode());
            payPresenter.payScheduleOrder(asFragment(), orderId, payMethod);
        }
    }


    /**
     * Routing checks "RC" before "SN", so an id containing both opens asset management. Ids with
     * neither open the product success screen with the method code and amount.
     */
    @Override
    public void showPaymentError(String orderId, String typeCode) {
        ToastUtils.showShort(R.string.app_pay_success);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        DialogManager.getInstance().dismissAll();
        if (orderId.contains("RC")) {
            SimTopFragmentActivity.startTopByName(getActivity(), AssetManagementFragment.class.getName(), null);
        } else {
            if (orderId.contains("SN")) {
                SimTopFragmentActivity.startTopByName(getActivity(), MineOrder2Fragment.class.getName(), null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("payMethod", selectedPayMethod.getPayCode());
                bundle.putString("money", money);
                SimTopFragmentActivity.startTopByName(getActivity(), ProductPaySuccessFragment.class.getName(), bundle);

            }

        }
    }

    @Override
    public void refreshPayMethods() {
        showToastRes(R.string.app_pay_failed);
    }

    public void onRechargeContentLoaded(ReminderResp.DataBean content) {
    }

    /**
     * Confirm opens the recharge screen and then closes the dialog; cancel only closes it.
     */
    public void showInsufficientBalance() {
        WarnDialog insufficientDialog = DialogManager.getInstance().showWarnContent(getContext(), getString(R.string.app_the_balance_is_insufficient));

        insufficientDialog.setConfirmListener(v1 -> {
            FragmentActivity.startFragment(RechargeFragment.newInstance("SN", 666));
            insufficientDialog.dismiss();
        });
        insufficientDialog.setCancelListener(v2 -> insufficientDialog.dismiss());
    }

    public void goToLogin() {
        LoginFragment.start();
    }


    @OnClick(R.id.tvProtocol)
    public void onProtocolClicked() {

    }


    public void onUserLoaded(UserInfoTable userTable) {
        // Rebinds every row, which also refetches the "TCT" balance.
        payMethodAdapter.notifyDataSetChanged();
    }

    public void showMessage(String message) {
        showToast(message);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1001 with a "result" extra equal to "close" finishes the host
        // activity; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null && data.hasExtra("result")) {
            String result = data.getStringExtra("result");
            if ("close".equals(result)) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void showHadPassword() {
        // Second step of the "TCT" flow: once a pay password is known to exist, the key is loaded
        // and arrives in showKey or showKeyError.
        keyPresenter.loadKey();
    }

    @Override
    public void showKeyError(String msg) {
        showToast(msg);
        // Closes the loading dialog opened in submitPayment.
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // Closes the loading dialog before the password entry dialog opens.
        DialogManager.getInstance().dismissAll();
        PayPasswordDialog dialog1 = new PayPasswordDialog(getActivity());
        dialog1.setTitle(productName);
        dialog1.setAmount("￥" + money);
        // On entry the dialog closes, loading shows again and the password is sent together with
        // the loaded key for the order in the orderId field.
        dialog1.setOnPasswordEnteredListener(password -> {
            dialog1.dismiss();
            DialogManager.getInstance().showLoading(getContext());
            payPresenter.payEncrypted(orderId, password, key, "2");
        });
        dialog1.showPopupWindow();
    }
}
