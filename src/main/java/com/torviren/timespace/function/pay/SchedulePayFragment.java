/*
 * Pays a schedule order, either the prepaid share of the unit price or the remaining share. The
 * flow runs through callbacks. The listener passed to AgreementCheckHelper calls onConfirm, which
 * asks payPasswordPresenter to check for a pay password. showHadPassword then has keyPresenter
 * load a key. showKey opens a password dialog whose input is encrypted with that key's public key
 * and sent by submitPay. The response either finishes the activity with RESULT_OK, opens an
 * insufficient-funds warning, or shows a message dialog.
 */
package com.torviren.timespace.function.pay;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.helper.AgreementCheckHelper;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.exchange.ExchangeCenterBundle;
import com.torviren.timespace.function.exchange.ExchangeCenterFragment;
import com.torviren.timespace.model.PayRepository;
import com.torviren.timespace.model.bean.req.SchedulePayReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.ScheduleInfoResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckView;

/**
 * 行程订单支付页面
 */
@Deprecated
public class SchedulePayFragment extends BaseAppFragment implements KeyView, PayPasswordCheckView {


    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.rlProductName)
    RelativeLayout rlProductName;
    @BindView(R.id.tvPrepay)
    TextView tvPrepay;
    @BindView(R.id.rlPrepay)
    RelativeLayout rlPrepay;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.rlTotal)
    RelativeLayout rlTotal;
    @BindView(R.id.ccbProtocol)
    CustomCheckBox ccbProtocol;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * 付款标签
     */
    @BindView(R.id.tvPayLabel)
    TextView tvPayLabel;
    /**
     * Set by SchedulePayPresenterBinder through bind, so it must stay visible within the package.
     * It is null until that binder has run.
     */
    KeyPresenter keyPresenter;
    PayPasswordCheckPresenter payPasswordPresenter;
    private double unitPrice;//单价
    /**
     * Amount to charge as a decimal string. onViewCreated derives it from unitPrice and
     * prepayRate, and tvPrepay displays it.
     */
    private String totalAmount;
    /**
     * Only the newest dialog is kept. showKey dismisses the previous one before creating another.
     */
    private PayPasswordDialog passwordDialog;
    private ScheduleInfoResp.DataBean scheduleData;
    /**
     * Value from the arguments. "1" selects the prepaid share and any other value the remaining
     * share. The same value is sent in the pay request.
     */
    private String paymentType;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle(getString(R.string.app_order_pay));
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setTheme("_dark");
        topview.setBackIconEnable(getActivity());

        Bundle args = getArguments();
        // Without arguments there is no order to pay, so the screen closes at once.
        if (args == null) {
            getActivity().finish();
            return;
        }
        scheduleData = (ScheduleInfoResp.DataBean) args.getSerializable("data");//订单实体
        paymentType = args.getString("paymentType");//付款类型

        tvProductName.setText(scheduleData.getTitle());//服务名称

        unitPrice = scheduleData.getUnitPrice();//获取单价
        int prepayRate = scheduleData.getPrepayRate();//预付百分比
        // Worked example: unitPrice 200 and prepayRate 30 give 200 × 30 / 100 = 60 for payment
        // type "1", and 200 × 70 / 100 = 140 for any other type.
        if ("1".equals(paymentType)) {//预付
            totalAmount= BigDecimalUtils.divideToString( BigDecimalUtils.multiplyToString(String.valueOf(unitPrice), String.valueOf(prepayRate)),"100");
        } else {//尾款
            tvPayLabel.setText(getString(R.string.app_balance_payment));//尾款支付
            totalAmount= BigDecimalUtils.divideToString(BigDecimalUtils.multiplyToString(String.valueOf(unitPrice), String.valueOf(100 - prepayRate)),"100");
        }
        String unit = getString(R.string.app_unit_s);

        //最后获得的预支付和总价显示内容
        SpanUtils prepaySpan = new SpanUtils();
        // The charged amount goes through truncateToInt, while tvTotal below shows the full
        // unitPrice through formatMoney. Both lines put an 8dp gap before the unit.
        prepaySpan.append(BigDecimalUtils.truncateToInt(totalAmount)).setForegroundColor(getResources().getColor(R.color.red_ec4464)).setFontSize(15, true).appendSpace(DensityUtils.dp2px(8.0F)).append(unit).setForegroundColor(getResources().getColor(R.color.white)).setFontSize(12, true);

        //金额显示为红色，单位显示为白色
        SpanUtils totalSpan = new SpanUtils();
        totalSpan.append(BigDecimalUtils.formatMoney(unitPrice)).setForegroundColor(getResources().getColor(R.color.red_ec4464)).setFontSize(15, true).appendSpace(DensityUtils.dp2px(8.0F)).append(unit).setForegroundColor(getResources().getColor(R.color.white)).setFontSize(12, true);

        tvPrepay.setText(prepaySpan.create());
        tvTotal.setText(totalSpan.create());

        //同意后可以点击的
        new AgreementCheckHelper.Builder()
                .setAgreeView(confirm)
                .setCheckBox(ccbProtocol)
                .setPrefKey("protocol_pay")
                .setLinkUrl("https://service.example/Agreement/pay.html")
                .setText(getString(R.string.app_protocol_pay))
                .setLinkView(tvProtocol)
                .setLinkColor(R.color.white)
                .setTextColor(R.color.white)
                .setOnAgreedClick(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Reached only through the listener passed to setOnAgreedClick. It starts
                        // the password check chain.
                        onConfirm();
                    }
                })
                .build(getContext())
                .bind();
    }

    /**
     * 先判断是否有支付密码
     */
    private void onConfirm() {
        payPasswordPresenter.checkPayPassword(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Called when the password check reports that a password exists. The loading dialog shown here
     * is closed by showKey or showKeyError.
     */
    @Override
    public void showHadPassword() {
        DialogManager.getInstance().showLoading(getContext());
        keyPresenter.loadKey();
    }

    @Override
    public void showKeyError(String msg) {
        showToast(msg);
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // Closes the loading dialog and any earlier password dialog before opening a new one, so
        // only one password prompt is showing.
        DialogManager.getInstance().dismissAll();
        dismissPasswordDialog();

        passwordDialog = new PayPasswordDialog(getActivity());
        passwordDialog.setOnPasswordEnteredListener(p -> {
            // The prompt closes and a loading dialog appears before the request is built.
            passwordDialog.dismiss();

            DialogManager.getInstance().showLoading(getContext());

            SchedulePayReq schedulePayReq = new SchedulePayReq();
            // The request pairs the key's cache key with the password encrypted by that key's
            // public key.
            schedulePayReq.setSecretKey(key.getCacheKey());
            try {
                schedulePayReq.setPaymentCode(RsaUtils.encrypt(p, key.getPublicKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            schedulePayReq.setPaymentType(paymentType);
            schedulePayReq.setScheduleId(scheduleData.getId());
            submitPay(schedulePayReq);
        });

        passwordDialog.showPopupWindow();
    }

    private void dismissPasswordDialog() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
    }

    /**
     * 付款
     */
    public void submitPay(SchedulePayReq req) {
        // A successful response finishes the page, and an insufficient-funds response opens the
        // purchase prompt. Any other response, or a ResponseThrowable, shows its message in a
        // dialog.
        addDisposable(
            new PayRepository().schedulePay(req).subscribe(resp -> {
                if (resp.isSuccess()) {
                    onPaySuccess(resp.getMsg());
                } else if (resp.isNotSufficientFunds()) {
                    showInsufficientFundsDialog();
                } else {
                    onError(resp.getMsg());
                }
            }, throwable -> {
                if (throwable instanceof ResponseThrowable) {
                    onError(((ResponseThrowable) throwable).message);
                }
            })
        );
    }

    /**
     * Warns that the holding is too small and offers to open the exchange center, preset with this
     * order's star id, star name and token code. Cancel only dismisses the warning.
     */
    private void showInsufficientFundsDialog(){
        String content="您所持有名人时间不足,请先购买"+scheduleData.getStarName()+ "名人时间,如有疑问请联系客服!";
        WarnDialog warnDialog = DialogManager.getInstance().showWarnContent(getContext(), content);
        warnDialog.setConfirmText("购买名人时间");
        ExchangeCenterBundle bundle = new ExchangeCenterBundle();
        bundle.setType(scheduleData.getStarId());
        bundle.setSelected(false);
        bundle.setStockName(scheduleData.getStarName());
        bundle.setStockCode(scheduleData.getTokenCode());
        // The stock id field carries this class's simple name, not a value from the order.
        bundle.setStockId(getClass().getSimpleName());
       warnDialog.setConfirmListener(view -> FragmentActivity.startFragment(ExchangeCenterFragment.newInstance(bundle)));
       warnDialog.setCancelListener(view -> warnDialog.dismiss());
    }

    private void onError(String err) {
        showMessageDialog(err);
    }

    private void onPaySuccess(String msg) {
        showToast(msg);
        // The result is set before finish so the calling activity receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);//支付成功
        getActivity().finish();
        DialogManager.getInstance().dismissAll();
    }
}
