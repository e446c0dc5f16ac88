/*
 * Builds its whole form in code in onCreate: name and code, current and previous close, a price
 * field prefilled with the current price, a share count field, and a submit button. commit sends
 * the typed texts to StockTradeModel.exchange and handles the reply in an observer. A successful
 * response shows a toast and dismisses the dialog, while a rejected one shows the server's
 * message. commit reads the two EditTexts, so it relies on onCreate having run.
 */
package com.torviren.timespace.function.stock.detail.exchange;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.model.StockTradeModel;
import com.torviren.timespace.model.bean.BaseResp;

import dialog.base.DialogHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 持仓里的买入（buy 为 true）/卖出对话框：委托价默认为现价，填入股数后提交；
 * 提交成功后关闭。关闭时（无论是否下单）通知 OnDismissListener。
 */
public class ExchangeDialog extends Dialog {

    private final String stockCode;
    private final String stockName;
    private final String priceYsday;
    private final String priceCur;
    private final int enNumber;
    private final boolean buy;
    /**
     * Each dialog creates and owns its own StockTradeModel.
     */
    private final StockTradeModel model = new StockTradeModel();

    private EditText etPrice;
    private EditText etNumber;

    public ExchangeDialog(Context context, String stockCode, String stockName, String priceYsday, String priceCur, int enNumber, boolean buy) {
        super(context);
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.priceYsday = priceYsday;
        this.priceCur = priceCur;
        this.enNumber = enNumber;
        this.buy = buy;
    }

    public void setOnDismissListener(DialogHelper.OnDismissListener listener) {
        // The platform method takes a DialogInterface listener, so this is an overload, not an
        // override. It adapts DialogHelper's listener and drops the dialog argument.
        super.setOnDismissListener(dialog -> listener.onDismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 15dp is converted to pixels for the current screen density.
        int padding = DensityUtils.dp2px(15.0F);
        root.setPadding(padding, padding, padding, padding);

        TextView tvName = new TextView(getContext());
        tvName.setText(stockName + "(" + stockCode + ")");
        root.addView(tvName);
        TextView tvPrice = new TextView(getContext());
        tvPrice.setText("现价:" + priceCur + "  昨收:" + priceYsday);
        root.addView(tvPrice);

        etPrice = new EditText(getContext());
        // The decimal flag allows prices such as 10.25. The count field below only accepts whole
        // numbers.
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPrice.setHint("委托价");
        etPrice.setText(priceCur);
        root.addView(etPrice);
        etNumber = new EditText(getContext());
        etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        // When selling, the hint shows the sellable amount, for example enNumber 300 shows
        // "可卖300股". When buying, the hint shows no limit.
        etNumber.setHint(buy ? "买入股数" : "可卖" + enNumber + "股");
        root.addView(etNumber);

        Button btnCommit = new Button(getContext());
        btnCommit.setText(buy ? "买入" : "卖出");
        btnCommit.setOnClickListener(v -> commit());
        root.addView(btnCommit);
        setContentView(root);
    }

    private void commit() {
        // The texts are passed as typed; nothing is parsed here.
        model.exchange(stockCode, etPrice.getText().toString(), etNumber.getText().toString(), buy, new Observer<BaseResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResp resp) {
                // Only a successful response closes the dialog. A rejected order leaves the form
                // open for another try.
                if (resp.isSuccess()) {
                    ToastUtils.show(buy ? "买入委托已提交" : "卖出委托已提交");
                    dismiss();
                } else {
                    ToastUtils.show(resp.getStatusMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors that are not ResponseThrowable show no message and leave the dialog open.
                if (e instanceof ResponseThrowable) {
                    ToastUtils.show(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
