/*
 * Shows a popup listing the pay methods fetched for one schedule, lets the user tick one, and
 * hands it to a listener on confirm. The constructor reads the schedule's present price and starts
 * the fetch. showPayMethods then picks a default and feeds rows into the adapter one per countdown
 * tick. Each bind runs both bind helpers, and the tokenId check inside each makes only one of them
 * act: the wallet row weighs balance and activity discount, other rows weigh the WX limit against
 * the price. selectedPayMethod and selectedIndex are shared by the default pick, the check
 * listener and confirmSelection, and both subscriptions are disposed on dismiss.
 */
package com.torviren.timespace.function.pay;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.AnimatedPopup;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.model.bean.resp.PayMethodActivityResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.model.PayRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * 支付方式选择
 */
public class PayMethodSelectDialog extends AnimatedPopup {
    private View contentView, animView;
    private RecyclerView payMethodList;
    private TextView priceText;
    /**
     * Adapter position of the row last checked; the check listener redraws this row before moving
     * the index, so the old checkbox renders unchecked.
     */
    private int selectedIndex = 0;
    private BigDecimal price;
    //当前选中的支付方式
    private PayMethodActivityResp.DataBean selectedPayMethod;
    /**
     * Backing list handed to the adapter; it starts empty and grows by one item per tick in
     * showPayMethods, so rows appear one at a time.
     */
    private List<PayMethodActivityResp.DataBean> payMethods = new ArrayList<>();
    private WalletTokenListResp.DataBean walletToken;

    private int scheduleId;

    private Disposable fetchDisposable;
    private Disposable updateDisposable;
    private OnPayMethodSelectedListener listener;

    /**
     * priceText is only assigned in onCreatePopupView, so this relies on the popup view already
     * being built when super(context) returns. The present price string is parsed with new
     * BigDecimal, which throws NumberFormatException if it isn't a valid number.
     */
    public PayMethodSelectDialog(Context context, ScheduleListResp2.ScheduleBean schedule, WalletTokenListResp.DataBean walletToken) {
        super(context);
        this.price = new BigDecimal(schedule.getPriceInfo().getPresentPrice());
        scheduleId = schedule.getId();
        this.walletToken = walletToken;
        loadPayMethods(schedule.getId());
        priceText.setText("￥".concat(BigDecimalUtils.formatMoney(price)));
    }

    public void setOnPayMethodSelectedListener(OnPayMethodSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getClickToDismissView() {
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_pay_method_select, null);
        animView = contentView.findViewById(R.id.vAnimal);

        contentView.findViewById(R.id.ivCancel).setOnClickListener(v -> dismiss());

        Button confirm = contentView.findViewById(R.id.btnCommit);
        payMethodList = contentView.findViewById(R.id.rvPayMethod);
        priceText = contentView.findViewById(R.id.tvPrice);

        confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                confirmSelection();
            }
        });

        return contentView;
    }

    /**
     * A response that isn't a success shows its message as a toast; on error, only a
     * ResponseThrowable shows a toast and any other error is dropped without feedback.
     */
    private void loadPayMethods(int scheduleId) {
        fetchDisposable = new PayRepository().getPayMethodActivities(scheduleId).subscribe(resp -> {
            if (resp.isSuccess()) {
                showPayMethods(resp.getData());
            } else {
                showToast(resp.getMsg());
            }
        }, err -> {
            if (err instanceof ResponseThrowable) {
                showToast(((ResponseThrowable) err).message);
            }
        });
    }

    /**
     * An empty list returns at once, leaving the list with no layout manager or adapter. Otherwise
     * the adapter is bound to the still empty field list, and the default is chosen from the
     * incoming list. zip then pairs each incoming item with one emission of
     * RxTransformers.countdown (called with 16 ms), so items arrive in order at that pace. Each
     * item is appended and announced at the old size; for example, the third item goes to position
     * 2, so selectedIndex from the incoming list matches the final row.
     */
    private void showPayMethods(List<PayMethodActivityResp.DataBean> payMethods) {
        if (!payMethods.isEmpty()) {
            this.payMethods.clear();
            payMethodList.setLayoutManager(new LinearLayoutManager(getContext()));
            payMethodList.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));
            payMethodList.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());
            payMethodList.setAdapter(createAdapter(this.payMethods));

            selectDefaultPayMethod(payMethods);

            updateDisposable = Observable.zip(RxTransformers.countdown(payMethods.size(),
                    16,
                    TimeUnit.MILLISECONDS),
                    Observable.fromIterable(payMethods),
                    (i, payMethod) -> payMethod)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(payMethod -> {
                        int pos = this.payMethods.size();
                        this.payMethods.add(payMethod);
                        payMethodList.getAdapter().notifyItemInserted(pos);
                    });
        }
    }

    private BaseAdapter2<PayMethodActivityResp.DataBean> createAdapter(List<PayMethodActivityResp.DataBean> payMethods) {
        return new BaseAdapter2<PayMethodActivityResp.DataBean>(getContext(), payMethods, R.layout.item_pay_method_activity) {
            @Override
            public void convert(BaseViewHolder helper, PayMethodActivityResp.DataBean item) {
                ImageView payIcon = (ImageView) helper.findView(R.id.ivPayIcon);
                ImageLoader.with(PayMethodSelectDialog.this.getContext()).clear(payIcon);
                final CustomCheckBox payType = (CustomCheckBox) helper.findView(R.id.ccbPay);
                // Enabled state, alpha and discount text are reset on every bind because view
                // holders are reused; without this, a row greyed out for one item would stay grey
                // and unclickable for the next.
                helper.getItemView().setEnabled(true);
                payType.setEnabled(true);
                setItemAlpha(helper, 1F);
                helper.setText(R.id.tvDiscounts, "");

                bindWalletPayMethod(helper, item);
                bindRegularPayMethod(helper, item);

                //同步选中状态
                if (selectedPayMethod != null && selectedPayMethod.equals(item)) {
                    // setCheckedNoNotify changes the box without firing a check listener,
                    // including one left over from an earlier bind, so binding never changes the
                    // selection or triggers notifyItemChanged.
                    payType.setCheckedNoNotify(true, false);
                } else {
                    payType.setCheckedNoNotify(false, false);
                }

                helper.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        payType.setChecked(true);
                    }
                });
                // On check, the item becomes the selection, the previously selected row is redrawn
                // (now unchecked because it no longer equals selectedPayMethod), and the new
                // position is stored and redrawn. An uncheck event changes nothing.
                payType.setOnCheckedChangeListener((b, user, isChecked) -> {
                    if (isChecked) {
                        selectedPayMethod = item;
                        payMethodList.getAdapter().notifyItemChanged(selectedIndex);
                        selectedIndex = helper.getAdapterPosition();
                        payMethodList.getAdapter().notifyItemChanged(selectedIndex);
                    }
                });
            }
        };
    }

    private void setItemAlpha(BaseViewHolder helper, float alpha) {
        helper.setAlpha(R.id.ivPayIcon, alpha);
        helper.setAlpha(R.id.ccbPay, alpha);
        helper.setAlpha(R.id.tvPayName, alpha);
        helper.setAlpha(R.id.tvDesc, alpha);
        helper.setAlpha(R.id.tvDiscounts, alpha);
    }

    private void bindRegularPayMethod(BaseViewHolder helper, PayMethodActivityResp.DataBean item) {
        // Acts on every item whose tokenId isn't 666. A WX item shows a limit note and is disabled
        // at half alpha when the price is above 3000: 3000.01 disables it, while exactly 3000
        // stays enabled. Other items hide the description line.
        if (item.getTokenId() != 666) {
            ImageView payIcon = (ImageView) helper.findView(R.id.ivPayIcon);
            TextView desc = (TextView) helper.findView(R.id.tvDesc);
            ImageLoader.with(getContext()).clear(payIcon);
            final CustomCheckBox payType = (CustomCheckBox) helper.findView(R.id.ccbPay);
            helper.setText(R.id.tvPayName, item.getPayName());
            ImageLoader.with(getContext()).load(item.getIcon()).defaultOptions().into(payIcon);
            if ("WX".equals(item.getPayCode())) {
                showText(desc, "单笔最大限额3000元");
                if (BigDecimalUtils.lessThan(new BigDecimal("3000"), price)) {
                    helper.getItemView().setEnabled(false);
                    payType.setEnabled(false);
                    setItemAlpha(helper, 0.5F);
                }
            } else {
                desc.setVisibility(View.GONE);
            }
        }
    }

    private void bindWalletPayMethod(BaseViewHolder helper, PayMethodActivityResp.DataBean item) {
        //tokenId 为 666 的是钱包支付
        if (item.getTokenId() == 666) {
            ImageView payIcon = (ImageView) helper.findView(R.id.ivPayIcon);
            TextView desc = (TextView) helper.findView(R.id.tvDesc);
            ImageLoader.with(getContext()).clear(payIcon);
            final CustomCheckBox payType = (CustomCheckBox) helper.findView(R.id.ccbPay);
            helper.setText(R.id.tvPayName, "钱包");
            ImageLoader.with(getContext()).load(item.getTokenLogo()).defaultOptions().into(payIcon);

            List<PayMethodActivityResp.DataBean.ActivityListBean> activityBeen = item.getActivityList();

            // Only the first activity's award amount is used. The shown figure is price times (100
            // - award) / 100, cut to two decimals with RoundingMode.DOWN. For example, price
            // 199.99 with award 20 gives a rate of 0.8 and 159.992, which is shown as 159.99.
            if (activityBeen != null && !activityBeen.isEmpty()) {
                //计算使用钱包支付享受的优惠
                BigDecimal activityWorth = activityBeen.get(0).getAwardAmount();

                //(100 - 活动额度) / 100
                BigDecimal ticToTctRate = BigDecimalUtils.divide(BigDecimalUtils.subtract(new BigDecimal("100"), activityWorth), new BigDecimal("100"));
                //以tct为单位带来的优惠
                BigDecimal discountsTic = BigDecimalUtils.multiplyScaled(price, ticToTctRate, RoundingMode.DOWN, 2);

                // A zero result leaves the discount text empty, as reset in convert.
                if (!BigDecimalUtils.equalTo(discountsTic, BigDecimal.ZERO)) {
                    helper.setText(R.id.tvDiscounts, "可优惠" + BigDecimalUtils.formatMoney(discountsTic));
                }

            }

            // Without a walletToken the description shows a zero balance and the row is disabled.
            // With one, a balance below the price disables it (balance 50 against price 80); a
            // balance equal to the price keeps the row enabled.
            String tctBalance = "0".concat(StringUtils.getString(R.string.app_tct));
            if (walletToken != null) {
                BigDecimal balance = walletToken.getFressTokenNum();
                tctBalance = BigDecimalUtils.formatMoney(balance) + StringUtils.getString(R.string
                        .app_tct);

                if (BigDecimalUtils.lessThan(balance, price)) {
                    helper.getItemView().setEnabled(false);
                    payType.setEnabled(false);
                    setItemAlpha(helper, 0.5F);
                }
            } else {
                helper.getItemView().setEnabled(false);
                payType.setEnabled(false);
                setItemAlpha(helper, 0.5F);
            }
            showText(desc, "余额" + tctBalance);
        }
    }

    private void showText(TextView desc, String text) {
        desc.setVisibility(View.VISIBLE);
        desc.setText(text);
    }

    /**
     * Walks the list in order. A wallet item wins and stops the walk only if walletToken exists
     * and its balance is strictly above the price. A WX item wins and stops only if the price is
     * strictly below 3000. Any other item is taken without stopping, so a later item can replace
     * it. For example, [other A, other B, WX] at price 100 ends on WX at index 2, and at price
     * 5000 ends on B at index 1. If nothing qualifies, selectedPayMethod stays null.
     */
    private void selectDefaultPayMethod(List<PayMethodActivityResp.DataBean> payMethods) {
        PayMethodActivityResp.DataBean item;
        for (int i = 0; i < payMethods.size(); i++) {
            item = payMethods.get(i);
            if (item.getTokenId() == 666) {
                if (walletToken != null && BigDecimalUtils.greaterThan(walletToken.getFressTokenNum(), price)) {
                    selectedIndex = i;
                    selectedPayMethod = item;
                    break;
                }
            } else {
                if ("WX".equals(item.getPayCode())) {
                    if (BigDecimalUtils.greaterThan(new BigDecimal("3000"), price)) {
                        selectedIndex = i;
                        selectedPayMethod = item;
                        break;
                    }
                } else {
                    selectedIndex = i;
                    selectedPayMethod = item;
                }
            }

        }
    }

    private void showToast(String message) {
        ToastUtils.showText(message);
    }

    /**
     * Disposing both subscriptions keeps a late response or a pending insert from touching the
     * list after dismissal. updateDisposable is still null when the fetch failed or returned an
     * empty list.
     */
    @Override
    public void onDismiss() {
        if (fetchDisposable != null) {
            fetchDisposable.dispose();
        }
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
        Timber.d("on dismiss");
        super.onDismiss();
    }

    /**
     * Passes the current selection, which is null when no default qualified and nothing was
     * ticked; the popup is not dismissed here.
     */
    private void confirmSelection() {
        if (listener != null) {
            listener.onPayMethodSelected(selectedPayMethod);
        }
    }

    @Override
    public View initAnimaView() {
        return animView;
    }

    public interface OnPayMethodSelectedListener {
        void onPayMethodSelected(PayMethodActivityResp.DataBean payMethod);
    }
}
