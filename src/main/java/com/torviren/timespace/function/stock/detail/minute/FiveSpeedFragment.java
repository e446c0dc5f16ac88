/*
 * Shows a five-level order book as ten sell and ten buy TextViews, grouped into two DepthTables of
 * five rows each. onCreateView binds the views. onViewCreated then builds the tables, adding the
 * rows in level order 1 to 5 for both sides. The two update methods pass a list and a share rate
 * to the matching table, and do nothing until the tables exist.
 */
package com.torviren.timespace.function.stock.detail.minute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.function.stock.detail.DepthTable;
import com.torviren.timespace.model.bean.StockDataResp;

import java.util.List;

public class FiveSpeedFragment extends BaseMvpFragment {
    @BindView(R.id.salePrice5)
    TextView salePrice5;
    @BindView(R.id.saleCount5)
    TextView saleCount5;
    @BindView(R.id.salePrice4)
    TextView salePrice4;
    @BindView(R.id.saleCount4)
    TextView saleCount4;
    @BindView(R.id.salePrice3)
    TextView salePrice3;
    @BindView(R.id.saleCount3)
    TextView saleCount3;
    @BindView(R.id.salePrice2)
    TextView salePrice2;
    @BindView(R.id.saleCount2)
    TextView saleCount2;
    @BindView(R.id.salePrice1)
    TextView salePrice1;
    @BindView(R.id.saleCount1)
    TextView saleCount1;
    @BindView(R.id.buyPrice1)
    TextView buyPrice1;
    @BindView(R.id.buyCount1)
    TextView buyCount1;
    @BindView(R.id.buyPrice2)
    TextView buyPrice2;
    @BindView(R.id.buyCount2)
    TextView buyCount2;
    @BindView(R.id.buyPrice3)
    TextView buyPrice3;
    @BindView(R.id.buyCount3)
    TextView buyCount3;
    @BindView(R.id.buyPrice4)
    TextView buyPrice4;
    @BindView(R.id.buyCount4)
    TextView buyCount4;
    @BindView(R.id.buyPrice5)
    TextView buyPrice5;
    @BindView(R.id.buyCount5)
    TextView buyCount5;
    Unbinder unbinder;

    /**
     * Null until onViewCreated runs; each table keeps references to the TextViews of its side.
     */
    private DepthTable saleTable;
    private DepthTable buyTable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_five_speed, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both tables add row 1 first, so each row order runs from level 1 outward, whatever the
        // order of the field declarations (sale fields are listed 5 down to 1).
        super.onViewCreated(view, savedInstanceState);

        //卖出表格
        saleTable = new DepthTable();
        saleTable.addRow(new DepthTable.DepthRow(salePrice1, saleCount1));
        saleTable.addRow(new DepthTable.DepthRow(salePrice2, saleCount2));
        saleTable.addRow(new DepthTable.DepthRow(salePrice3, saleCount3));
        saleTable.addRow(new DepthTable.DepthRow(salePrice4, saleCount4));
        saleTable.addRow(new DepthTable.DepthRow(salePrice5, saleCount5));

        //买入表格
        buyTable = new DepthTable();
        buyTable.addRow(new DepthTable.DepthRow(buyPrice1, buyCount1));
        buyTable.addRow(new DepthTable.DepthRow(buyPrice2, buyCount2));
        buyTable.addRow(new DepthTable.DepthRow(buyPrice3, buyCount3));
        buyTable.addRow(new DepthTable.DepthRow(buyPrice4, buyCount4));
        buyTable.addRow(new DepthTable.DepthRow(buyPrice5, buyCount5));

    }

    /**
     * Calls made before onViewCreated are dropped rather than queued, so the caller must push the
     * data again once the view exists.
     */
    public void updateBuyTable(List<StockDataResp.ContentBean.FiveBean> buys, String shareRate) {
        if (buyTable != null) {
            buyTable.update(buys, shareRate);
        }
    }

    /**
     * Same contract as updateBuyTable, applied to the sell side.
     */
    public void updateSaleTable(List<StockDataResp.ContentBean.FiveBean> sales, String shareRate) {
        if (saleTable != null) {
            saleTable.update(sales, shareRate);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the twenty TextView fields back to null; the tables built from them are not rebuilt
        // until onViewCreated runs again.
        unbinder.unbind();
    }

}
