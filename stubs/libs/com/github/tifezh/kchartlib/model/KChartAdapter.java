// Stand-in replacement for KChartLib 0.1's sample adapter (not served by any registry): holds the K-line entities a KChartView shows.
package com.github.tifezh.kchartlib.model;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.github.tifezh.kchartlib.chart.base.IAdapter;

import java.util.ArrayList;
import java.util.List;

public class KChartAdapter implements IAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private final List<KLineEntity> datas = new ArrayList<>();

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /** Appends newer entities after the present ones. */
    public void addFooterData(List<KLineEntity> data) {
        if (data != null && !data.isEmpty()) {
            datas.addAll(data);
            mDataSetObservable.notifyChanged();
        }
    }

    /** Puts older entities before the present ones. */
    public void addHeaderData(List<KLineEntity> data) {
        if (data != null && !data.isEmpty()) {
            datas.addAll(0, data);
            mDataSetObservable.notifyChanged();
        }
    }
}
