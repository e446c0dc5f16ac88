/*
 * Shows candlestick rows in a KChartView. Rows given to setRows are kept in a field so they can be
 * drawn once the view exists. onViewCreated sets up the chart and replays them, while a later
 * setRows rebuilds the adapter and loads the rows directly. appendRows adds rows as header data to
 * the existing adapter, but only while the view is alive. toChartEntries converts response rows
 * into chart entries and runs the library's indicator calculation over them.
 */
package com.torviren.timespace.function.stock.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.tifezh.kchartlib.model.KChartAdapter;
import com.github.tifezh.kchartlib.model.KLineEntity;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.model.bean.resp.KLineResp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class KLineFragment extends BaseAppFragment {
    Unbinder unbinder;
    @BindView(R.id.chart)
    KChartView mKChartView;

    private KChartAdapter chartAdapter;
    /**
     * Null until setRows is first called. It outlives the view, so a recreated view can redraw the
     * last list set.
     */
    private List<KLineResp.DataBean.RowsBean> rows = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kline, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupChart();
        if (rows != null) {
            setRows(rows);
        }
    }

    private void setupChart() {
        chartAdapter = new KChartAdapter();
        mKChartView.setAdapter(chartAdapter);
        mKChartView.setDateTimeFormatter(new com.github.tifezh.kchartlib.chart.formatter.DateFormatter());
        mKChartView.setGridRows(4);
        mKChartView.setGridColumns(4);
        // The refresh callback only logs and ends the refresh at once; nothing is loaded.
        mKChartView.setRefreshListener(view -> {
            Timber.i("onLoadMoreBegin");
            mKChartView.refreshEnd();
        });
    }

    public void setRows(List<KLineResp.DataBean.RowsBean> rows) {
        this.rows = rows;
        // chartAdapter is null before setupChart and after onDestroyView, so in those periods the
        // rows are only stored. Otherwise a new adapter replaces the old one, so the new rows are
        // not added on top of the previous ones.
        if (chartAdapter != null) {
            chartAdapter = new KChartAdapter();
            mKChartView.setAdapter(chartAdapter);
            chartAdapter.addFooterData(toChartEntries(rows));
        }
    }

    /**
     * Unlike setRows, nothing is stored here, so a recreated view shows only the last list given
     * to setRows.
     */
    public void appendRows(List<KLineResp.DataBean.RowsBean> rows) {
        if (chartAdapter != null) {
            chartAdapter.addHeaderData(toChartEntries(rows));
        }
    }

    public void onLoadComplete() {
    }

    public void onRefreshComplete() {
    }

    private List<KLineEntity> toChartEntries(List<KLineResp.DataBean.RowsBean> rows) {
        List<KLineEntity> bs = new ArrayList<>();
        com.github.tifezh.kchartlib.chart.formatter.DateFormatter formatter = new com.github.tifezh.kchartlib.chart.formatter.DateFormatter();
        for (KLineResp.DataBean.RowsBean row : rows) {
            KLineEntity entry = new KLineEntity();
            entry.Close = row.getStockClose();
            // The timestamp is passed to Date as milliseconds since the epoch.
            entry.Date = formatter.format(new Date(row.getTimeStamp()));
            entry.High = row.getStockHigh();
            entry.Low = row.getStockLow();
            entry.Open = row.getStockOpen();
            entry.Volume = (row.getStockVolume());
            bs.add(entry);
        }
        // The indicator values are computed over this list alone, so each batch is calculated only
        // from its own rows.
        com.github.tifezh.kchartlib.data.DataHelper.calculate(bs);
        return bs;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that setRows and appendRows treat the chart as absent until the next
        // onViewCreated.
        chartAdapter = null;
        unbinder.unbind();
    }
}
