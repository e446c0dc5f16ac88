// Stand-in replacement for KChartLib 0.1 (not served by any registry): one minute of the intraday chart as the chart reads it.
package com.github.tifezh.kchartlib.chart.entity;

import java.util.Date;

public interface IMinuteLine {

    Date getDate();

    float getPrice();

    float getAvgPrice();

    float getVolume();
}
