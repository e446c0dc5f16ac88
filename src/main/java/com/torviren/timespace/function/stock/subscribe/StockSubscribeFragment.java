/*
 * Runs the star-coin purchase screen. It reads a StockBookBundle from its arguments, loads issue
 * info for the bundle's quantity value, and uses the reply to set the max count, unit price, name
 * and logo. The count field is watched so the input stays between 0 and maxCount, and the total is
 * recomputed as unitPrice times count. Commit starts a chain of callbacks: user info, the token
 * list, a confirm dialog, a pay-password check, the key load, a password dialog and finally
 * payProduct, whose success opens the order page. DialogManager loading dialogs span these steps
 * and are closed by the callbacks that end each step.
 */
package com.torviren.timespace.function.stock.subscribe;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.mall.ConfirmPayProductDialog;
import com.torviren.timespace.function.pay.PayPasswordDialog;
import com.torviren.timespace.function.stock.StockBookBundle;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.PayResp;
import com.torviren.timespace.model.bean.resp.StockIssueInfoResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckView;
import com.torviren.timespace.presenter.subscribe.PayView;
import com.torviren.timespace.presenter.subscribe.StockIssueInfoPresenter;
import com.torviren.timespace.presenter.subscribe.StockIssueInfoView;
import com.torviren.timespace.presenter.subscribe.TokenPayPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 认购详情页
 */
public class StockSubscribeFragment extends BaseAppFragment implements MineAssetListView, KeyView, PayPasswordCheckView, PayView, StockIssueInfoView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    private Unbinder unbinder;
    private StockBookBundle bundle;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.tvMinute)
    EditText tvMinute;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvName)
    TextView tvName;
    PayPasswordCheckPresenter payPresenter;
    KeyPresenter walletPresenter;
    TokenPayPresenter purchasePresenter;
    MineAssetListPresenter orderPresenter;
    StockIssueInfoPresenter issuePresenter;
    /**
     * The count the user committed. submitPurchase sets it, and both the confirm dialog and
     * payProduct read it later.
     */
    private int count;
    /**
     * Upper bound for the entered count; it stays 1 until showStarInfo replaces it with the
     * truncated issue limit.
     */
    private int maxCount = 1;
    private CharSequence stockCode;
    /**
     * Null until issue info arrives, and payment is skipped while it is null.
     */
    private StockIssueInfoResp.DataBean issueInfo;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvUnitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.tvMaxCount)
    TextView tvMaxCount;
    @BindView(R.id.llInputNum)
    LinearLayout llInputNum;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    /**
     * Price per unit. It stays 1.0 until the issue info supplies unitToken, and both the total and
     * the balance check use it.
     */
    private double unitPrice = 1.0;
    private String totalAmount;
    /**
     * Taken from the bundle's header; the token logo is used only when this is empty.
     */
    private String logoUrl;
    /**
     * Both dialogs are kept in fields so onDestroyView can close them.
     */
    private ConfirmPayProductDialog<SubscribeInfo> payDialog;
    private PayPasswordDialog passwordDialog;

    public static StockSubscribeFragment newInstance(StockBookBundle bundle) {
        StockSubscribeFragment fragment = new StockSubscribeFragment();
        Bundle data = new Bundle();
        data.putParcelable("data", bundle);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_subscribe, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        topview.setTheme("_dark");
        topview.setTitle(getString(R.string.app_stock_subscribe));
        topview.setBackIconEnable(getActivity());

        // Precondition: the fragment is created through newInstance, which stores the bundle under
        // "data".
        bundle = getArguments().getParcelable("data");
        // The retry action on the error state repeats the same issue-info request.
        stateLayout.setOnRefreshClickListener(v -> issuePresenter.loadStockIssueInfo(bundle.getQuantity()));
        stateLayout.onStateAction();
        issuePresenter.loadStockIssueInfo(bundle.getQuantity());

        // logTag, inherited from the base class, serves here as the display name shown before
        // stockCode. The bundle values fill the screen until showStarInfo overwrites them.
        logTag = bundle.getName();
        logoUrl = bundle.getHeader();
        stockCode = bundle.getRemark();
        updateViews();

        // 数量输入变化时限制在 0 ~ maxCount 之间并重新计算总价
        addDisposable(RxTextView.textChanges(tvMinute).observeOn(AndroidSchedulers.mainThread()).subscribe(sequence -> {
            // textChanges also emits the current text on subscribe, so the total is computed once
            // at start. setText below re-enters this consumer with the clamped text; for example,
            // with maxCount 10 a typed "25" becomes "10", the nested pass totals 10, and this pass
            // then totals 10 as well.
            String target = tvMinute.getText().toString();
            if (NumberUtils.isEmpty(target)) {
                updateTotal("0");
                return;
            }
            float num = Float.valueOf(target);
            if (num > maxCount) tvMinute.setText(String.valueOf(maxCount));
            else if (num < 0) tvMinute.setText(String.valueOf(0));
            // setText puts the cursor back at the start, so it is moved to the end again.
            RecyclerViewUtils.moveCursorToEnd(tvMinute);

            updateTotal(tvMinute.getText().toString());
            RecyclerViewUtils.moveCursorToEnd(tvMinute);
        }));

        llInputNum.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                KeyboardUtils.showSoftInput(tvMinute);
            }
        });

        btnCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                submitPurchase();
            }
        });
    }

    private void updateViews() {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(BigDecimalUtils.formatMoney(unitPrice))
                .append(getString(R.string.app_unit_tct_s))
                .setForegroundColor(getResources().getColor(R.color.black_33));
        tvUnitPrice.setText(spanUtils.create());

        // Setting this text fires the watcher, so each updateViews call resets the entry to
        // maxCount and refreshes the total.
        tvMinute.setText(String.valueOf(maxCount));
        tvMaxCount.setText(getString(R.string.app_max_purchase_stock_count_and, String.valueOf(maxCount)));
        // The name line is set only when logTag is non-empty; stockCode follows it after an 8dp
        // gap.
        if (!StringUtils.isEmpty(logTag)) {
            spanUtils = new SpanUtils();
            spanUtils.append(logTag).appendSpace(DensityUtils.dp2px(8.0F)).append(stockCode);
            tvName.setText(spanUtils.create());
        }
        if (!StringUtils.isEmpty(logoUrl)) {
            ImageLoader
                    .with(this)
                    .load(logoUrl).dontAnimate()
                    .placeholder(R.drawable.draw_default_header_circle).error(R.drawable.draw_default_header_circle)
                    .apply(new RequestOptions().circleCrop())
                    .into(ivHeader);
        }
    }

    private void updateTotal(String price) {
        if (StringUtils.isEmpty(price))
            price = "0";
        // The multiplication works on strings; with unitPrice 1.0 and input "5", the product of
        // "1.0" and "5" is passed to formatMoney for display.
        totalAmount = BigDecimalUtils.formatMoney(BigDecimalUtils.multiplyToString(String.valueOf(unitPrice), price));
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(totalAmount).appendSpace(DensityUtils.dp2px(4.0F)).append(getString(R.string.app_tct)).setFontSize(12, true).setForegroundColor(getResources().getColor(R.color.black_33));
        tvAmount.setText(spanUtils.create());
    }

    @Override
    public void onDestroyView() {
        // The dialogs are destroyed before the view goes away so they do not outlive this screen.
        dismissPayDialog();
        dismissPasswordDialog();
        super.onDestroyView();
        unbinder.unbind();
    }

    private void submitPurchase() {
        String s = tvMinute.getText().toString();
        count = 0;
        // count is reset to 0 and then assigned inside the condition, so an empty field or a value
        // of 0 or less shows the prompt and does not start payment.
        if (StringUtils.isEmpty(s) || (count = Integer.valueOf(tvMinute.getText().toString())) <= 0) {
            showDialog(R.string.app_please_input_purchase_count);
            return;
        }

        // The loading dialog stays up until showTokens, showTokensEmpty or showTokensError
        // dismisses it.
        addDisposable(AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
            // The loading dialog appears only after user info arrives; a failed fetch goes to the
            // LogoutErrorConsumer.
            DialogManager.getInstance().showLoading(getContext());
            orderPresenter.fetchTokens(666, 1);
        }, new LogoutErrorConsumer(null)));
    }

    @Override
    public void showHadPassword() {
        // Reached once the pay-password check finds a password; it loads the key that showKey
        // needs.
        walletPresenter.loadKey();
    }

    @Override
    public void showKeyError(String msg) {
        showToast(msg);
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // Closes the loading dialog and any earlier password dialog, so only one password dialog
        // is shown at a time.
        DialogManager.getInstance().dismissAll();
        dismissPasswordDialog();
        passwordDialog = new PayPasswordDialog(getActivity());
        passwordDialog.setOnPasswordEnteredListener(password -> {
            dismissPasswordDialog();
            // Without issue info, no request is made and no loading dialog is shown.
            if (issueInfo != null) {
                DialogManager.getInstance().showLoading(getContext());
                purchasePresenter.payProduct(issueInfo.getStockId(), count, password, key);
            }
        });
        passwordDialog.showPopupWindow();
    }

    private void dismissPasswordDialog() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
    }

    @Override
    public void showStarInfo(StockIssueInfoResp.DataBean data) {
        stateLayout.hide();
        issueInfo = data;
        // The issue limit is truncated to an integer string and parsed, and it then caps the entry
        // field.
        maxCount = Integer.valueOf(BigDecimalUtils.truncateToInt(data.getIssueLimit()));
        unitPrice = data.getUnitToken();

        logTag = data.getStockName();
        stockCode = data.getStockCode();

        // A header from the bundle takes priority over the token logo.
        if (StringUtils.isEmpty(logoUrl)) {
            logoUrl = data.getTokenLogo();
        }
        // Running updateViews again resets the entry to the new maxCount, which recomputes the
        // total with the new unit price.
        updateViews();
    }

    @Override
    public void showStockIssueInfoError(String msg) {
        stateLayout.showError(msg);
    }

    private void showPayDialog(boolean showExchange) {
        ConfirmPayProductDialog.Builder builder = new ConfirmPayProductDialog.Builder();

        // The flag from showTokens and its siblings is passed to setCancelable.
        builder.setCancelable(showExchange);
        SubscribeInfo info = new SubscribeInfo();
        // amount is count × unitPrice; for example, 5 × 2.0 gives 10.0.
        info.amount = BigDecimalUtils.multiply(count, unitPrice).doubleValue();
        info.title = logTag + stockCode;
        info.duration = count + "秒";
        builder.setData(info);
        builder.setType(3);
        payDialog = new ConfirmPayProductDialog<>(getActivity(), builder);
        // The callback's argument is not used. Confirming starts the pay-password check, which
        // leads to showHadPassword.
        payDialog.setCallback(timeSpacePass -> payPresenter.checkPayPassword(getActivity()));
        payDialog.showPopupWindow();
    }

    private void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    public void showTokens(List<WalletTokenListResp.DataBean> data) {
        DialogManager.getInstance().dismissAll();

        // The first list entry is the wallet checked. With tokenNum 100, frozen 30, count 80 and
        // unitPrice 1.0, the available 70 is less than 80, so showExchange is true.
        WalletTokenListResp.DataBean bean = data.get(0);
        // 可用余额（总数减冻结）不足以支付时为 true
        boolean showExchange = BigDecimalUtils.subtract(bean.getTokenNum(), bean.getFrozenTokenNum()).doubleValue() < BigDecimalUtils.multiply(count, unitPrice).doubleValue();
        showPayDialog(showExchange);
    }

    @Override
    public void showTokensEmpty() {
        DialogManager.getInstance().dismissAll();
        // An empty token list is handled like an insufficient balance.
        showPayDialog(true);
    }

    @Override
    public void showTokensError(String msg) {
        DialogManager.getInstance().dismissAll();
        // A token-list error also opens the dialog with the flag set to true.
        showPayDialog(true);
    }

    @Override
    public void paySuccess(PayResp resp) {
        showMessageDialog(getString(R.string.app_pay_success));
        dismissPayDialog();
        // Opens the subscription host on page 1, the order list, and then finishes this screen's
        // activity.
        FragmentActivity.startFragment(AllSubscribeFragment.newInstance(1));
        getActivity().finish();
    }

    @Override
    public void payFailed(String msg) {
        // Closes the loading dialog shown before payProduct.
        DialogManager.getInstance().dismissAll();
        showMessageDialog(msg);
    }

    /**
     * Data for ConfirmPayProductDialog: amount is count × unitPrice, title joins the name and the
     * code, and duration is the count followed by "秒".
     */
    public static class SubscribeInfo {
        public double amount;
        public String title;
        public String duration;
    }
}
