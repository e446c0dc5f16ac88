/*
 * Builds a payment-confirmation popup from a Builder that carries a numeric type and a data
 * object. Types 1 and 2 expect a ProductInfoResp.DataBean and type 3 expects a
 * StockSubscribeFragment.SubscribeInfo. onCreatePopupView inflates the layout and caches its
 * views, and bindData, run from the constructor, fills those views from the builder. When the
 * builder's cancelable flag is set, which is its default, the confirm button opens a top-up or
 * exchange screen. Otherwise a click passes the builder to the ConfirmListener given through
 * setCallback.
 */
package com.torviren.timespace.function.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.AnimatedPopup;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.function.exchange.ExchangeCenterBundle;
import com.torviren.timespace.function.exchange.ExchangeCenterFragment;
import com.torviren.timespace.function.stock.subscribe.StockSubscribeFragment;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.model.bean.resp.ProductInfoResp;

public class ConfirmPayProductDialog<T> extends AnimatedPopup {
    private ConfirmListener<T> callback;
    private View rootView;
    private Builder<T> builder;

    private TextView priceText;
    private TextView balanceNullText;
    private TextView infoText;
    private TextView describeText;
    private Button confirmButton;
    private TextView label1Text;
    private TextView label2Text;
    private View animView;

    public void setCallback(ConfirmListener<T> callback) {
        this.callback = callback;
    }

    /**
     * bindData writes into the cached views, so onCreatePopupView must already have assigned them
     * by the time the super constructor returns, or these calls throw a NullPointerException.
     */
    public ConfirmPayProductDialog(Context context, Builder<T> builder) {
        super(context);
        bindData(builder);
    }

    private void bindData(Builder<T> b) {
        builder = b;
        // A type that matches no branch leaves the price, info and description views with whatever
        // the layout holds, yet the button wiring below still runs.
        if (builder.type == 1) {
            ProductInfoResp.DataBean bean = (ProductInfoResp.DataBean) builder.getData();
            infoText.setText(bean.getGoodsName());
            priceText.setText(bean.getGoodsPrice() + getContext().getString(R.string.app_tct));
            describeText.setText(bean.getGoodsTimeString() + getContext().getString(R.string.app_unit_minute));
        } else if (3 == builder.type) {
            label2Text.setText("购买秒数");
            StockSubscribeFragment.SubscribeInfo info = (StockSubscribeFragment.SubscribeInfo) builder.data;
            infoText.setText(info.title);
            priceText.setText(BigDecimalUtils.formatMoney(info.amount) + getContext().getString(R.string.app_tct));
            describeText.setText(info.duration);
        } else if (2 == builder.type) {
            ProductInfoResp.DataBean bean = (ProductInfoResp.DataBean) builder.getData();
            // A prepay rate of -1 selects the final-payment line instead of the deposit. Deposit
            // example: price 300 at rate 20 gives 300 × 20 = 6000, and dividing by 100 to two
            // places gives 60.00. For the final payment, earnest money of 60 gives 300 − 60 =
            // 240.00.
            if (bean.getPrepayRate() != -1) {
                priceText.setText("定金: " + BigDecimalUtils.divideToString(BigDecimalUtils.multiply(bean.getGoodsPrice(), bean.getPrepayRate()).doubleValue(), 100.0, 2) + getContext().getString(R.string.app_unit_s));
            } else {
                priceText.setText("尾款: " + BigDecimalUtils.subtractScaled(bean.getGoodsPrice(), bean.getEarnestMoney(), 2) + getContext().getString(R.string.app_unit_s));
            }
            infoText.setText(bean.getGoodsName());
            // The duration shown is the price divided by 60 to two places, with trailing zeros
            // then stripped; for example 90 / 60 = 1.50 before stripping.
            describeText.setText(BigDecimalUtils.stripTrailingZeros(BigDecimalUtils.divide(bean.getGoodsPrice(), 60.0, 2).toString()) + getContext().getString(R.string.app_unit_minute));
            label2Text.setText("行程时长");
        }

        // This listener only stays in effect when cancelable is false, because the listener set in
        // the branch below replaces it.
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onConfirmClick();
            }
        });

        // Shows the shortage hint and turns the confirm button into a shortcut to top up or buy time
        if (builder.cancelable) {
            balanceNullText.setVisibility(View.VISIBLE);
            if (1 == builder.type) {
                confirmButton.setText(getContext().getString(R.string.app_go_recharge));
            } else if (3 == builder.type) {
                confirmButton.setText(getContext().getString(R.string.app_go_recharge));
            } else if (2 == builder.type) {
                confirmButton.setText("购买时间");
                balanceNullText.setText("所持时间不足!");
            }
            confirmButton.setBackgroundResource(R.drawable.draw_cutom_btn_bg);
            // Replacing the listener means the ConfirmListener is never called in this mode. Type
            // 2 opens the exchange center for the product's star id, while types 1 and 3 open
            // recharge with the goods price or the subscription amount.
            confirmButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (builder.type == 2) {
                        ProductInfoResp.DataBean bean = (ProductInfoResp.DataBean) builder.getData();
                        ExchangeCenterBundle bundle = new ExchangeCenterBundle();
                        bundle.setType(bean.getStarId());
                        bundle.setSelected(false);
                        bundle.setStockId(getClass().getName());
                        FragmentActivity.startFragment(ExchangeCenterFragment.newInstance(bundle));
                    } else if (builder.type == 1) {
                        ProductInfoResp.DataBean bean = (ProductInfoResp.DataBean) builder.getData();
                        FragmentActivity.startFragment(RechargeFragment.newInstance(getClass().getName(), 666, bean.getGoodsPrice()));
                    } else if (builder.type == 3) {
                        StockSubscribeFragment.SubscribeInfo info = (StockSubscribeFragment.SubscribeInfo) builder.data;
                        FragmentActivity.startFragment(RechargeFragment.newInstance(getClass().getName(), 666, info.amount));
                    }
                }
            });
        } else {
            balanceNullText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no callback has been set; otherwise it hands over the whole builder, so
     * the listener can read both the type and the data.
     */
    private void onConfirmClick() {
        if (callback != null) {
            callback.onConfirm(builder);
        }
    }

    /**
     * Gives the whole inflated root to the popup base as its click-to-dismiss view; it is null
     * until onCreatePopupView has run.
     */
    @Override
    public View getClickToDismissView() {
        return rootView;
    }

    @Override
    public View onCreatePopupView() {
        // Inflated without a parent view; the back icon dismisses the popup and the title text is
        // fixed here.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.window_confirm_pay_product, null);

        animView = rootView.findViewById(R.id.animView);
        priceText = (TextView) rootView.findViewById(R.id.tvPrice);
        balanceNullText = (TextView) rootView.findViewById(R.id.tvBalanceNull);
        infoText = (TextView) rootView.findViewById(R.id.tvInfo);
        describeText = (TextView) rootView.findViewById(R.id.tvDescribe);
        confirmButton = (Button) rootView.findViewById(R.id.btnConfirm);

        TextView titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        label1Text = (TextView) rootView.findViewById(R.id.tvLabel1);
        label2Text = (TextView) rootView.findViewById(R.id.tvLabel2);
        rootView.findViewById(R.id.ivBack).setOnClickListener(v -> dismiss());
        titleText.setText("确认支付");
        return rootView;
    }

    /**
     * Returns the view to animate, which stays null until onCreatePopupView has looked it up.
     */
    @Override
    public View initAnimaView() {
        return animView;
    }

    /**
     * type defaults to 0, which no branch in bindData handles. cancelable defaults to true, so
     * callers must turn it off to get the plain confirm flow. The setters return the raw Builder,
     * so chained calls drop the type argument.
     */
    public static class Builder<T> {
        private T data;
        private int type;
        private boolean cancelable = true;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public T getData() {
            return data;
        }

        public Builder setData(T data) {
            this.data = data;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }
    }

    /**
     * Called with the dialog's builder when confirm is clicked while cancelable is false.
     */
    public interface ConfirmListener<T> {
        void onConfirm(Builder<T> builder);
    }
}
