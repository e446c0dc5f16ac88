package com.torviren.timespace.function.stock.detail;

import android.text.TextUtils;
import android.widget.TextView;

import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.model.bean.StockDataResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 五档表格: rows are filled in order from level 1; a row without a level shows "--".
 */
public class DepthTable {

    private final List<DepthRow> rows = new ArrayList<>();

    public void addRow(DepthRow row) {
        rows.add(row);
    }

    /**
     * The count is the level's number divided by shareRate (no decimals); an empty shareRate
     * shows the number as it is.
     */
    public void update(List<StockDataResp.ContentBean.FiveBean> levels, String shareRate) {
        for (int i = 0; i < rows.size(); i++) {
            DepthRow row = rows.get(i);
            if (levels != null && i < levels.size()) {
                StockDataResp.ContentBean.FiveBean level = levels.get(i);
                String number = String.valueOf(level.getNumber());
                row.price.setText(BigDecimalUtils.formatMoney(level.getPrice()));
                row.count.setText(TextUtils.isEmpty(shareRate) ? number : BigDecimalUtils.divideToString(number, shareRate, 0));
            } else {
                row.price.setText("--");
                row.count.setText("--");
            }
        }
    }

    public static class DepthRow {
        private final TextView price;
        private final TextView count;

        public DepthRow(TextView price, TextView count) {
            this.price = price;
            this.count = count;
        }
    }
}
