// Stand-in replacement for KChartLib 0.1 (not served by any registry): one K-line (candle) as the chart reads it.
package com.github.tifezh.kchartlib.chart.entity;

public interface IKLine {

    String getDate();

    float getOpenPrice();

    float getHighPrice();

    float getLowPrice();

    float getClosePrice();

    float getVolume();

    float getMA5Price();

    float getMA10Price();

    float getMA20Price();
}
