// Stand-in replacement for KChartLib 0.1 (not served by any registry): the data a KChartView shows.
package com.github.tifezh.kchartlib.chart.base;

import android.database.DataSetObserver;

public interface IAdapter {

    int getCount();

    Object getItem(int position);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
