/*
 * Fills one quote row: a circular header image, the name with a smaller code under it, the current
 * price, the signed change since the last price, and the unsigned percent change. The row is
 * tinted red for a rise or no change and green for a fall. convert hands each row straight to
 * bindItemView.
 */
package com.torviren.timespace.function.quotation;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;

import java.util.List;

public class StockExchangeAdapter extends BaseAdapter2<StockQuotationDetailResp.DataBean> {

    public StockExchangeAdapter(Context context, List<StockQuotationDetailResp.DataBean> data) {
        super(context, data, R.layout.item_stock_exchange);
    }

    @Override
    public void convert(BaseViewHolder holder, StockQuotationDetailResp.DataBean data) {
        bindItemView(holder, data);
    }

    private void bindItemView(BaseViewHolder holder, StockQuotationDetailResp.DataBean data) {
        Resources res = holder.getItemView().getResources();
        ImageView ivHeader = (ImageView) holder.findView(R.id.ivHeader);
        // Clears what was loaded into this view before loading the new header, since the row's
        // view may be reused from another item.
        ImageLoader.with(context).clear(ivHeader);
        ImageLoader.with(context)
                .load(data.getStockHeader())
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .into(ivHeader);
        // Name and code share one text view on two lines, with the code set in a smaller font.
        holder.setText(R.id.tvName, new SpanUtils().append(data.getStockName()).appendLine().append(data.getStockCode()).setFontSize(10, true).create());
        holder.setText(R.id.tvPrice, BigDecimalUtils.formatMoney(data.getStockNew()));
        // The change is the new price minus the last price, formatted. For example, new 12.5 and
        // last 10 give 2.5, shown with a leading plus. A negative change already carries its minus
        // sign.
        String ex = BigDecimalUtils.formatMoney(BigDecimalUtils.subtractToString(String.valueOf(data.getStockNew()), String.valueOf(data.getStockLast())));
        if (Double.valueOf(ex) > 0) {
            holder.setText(R.id.tvExchange, "+" + ex);
        } else {
            holder.setText(R.id.tvExchange, ex);
        }
        // A zero change is written as a fixed string, so the division below never runs for it.
        if (Double.valueOf(ex) == 0) {
            holder.setText(R.id.tvExchangePercent, "0.00%");
        } else {
            // Percent is |change| × 100 / last. For example, 2.5 × 100 = 250 and 250 / 10 = 25,
            // shown as "25%". The sign is dropped, and the direction is shown by the background
            // colour instead.
            String abs = BigDecimalUtils.multiplyToString(String.valueOf(Math.abs(Double.valueOf(ex))), "100");
            String s = BigDecimalUtils.divideToString(abs, String.valueOf(data.getStockLast()));
            holder.setText(R.id.tvExchangePercent, BigDecimalUtils.formatMoney(s) + "%");
        }
        // Uses >= rather than >, so a zero change gets the rising colours.
        if (Double.valueOf(ex) >= 0) {
            holder.setTextColor(R.id.tvExchange, res.getColor(R.color.red));
            holder.setBackgroundResource(R.id.tvExchangePercent, R.drawable.draw_red_btn);
        } else {
            holder.setTextColor(R.id.tvExchange, res.getColor(R.color.green_07cd80));
            holder.setBackgroundResource(R.id.tvExchangePercent, R.drawable.draw_green_btn);
        }
    }
}
