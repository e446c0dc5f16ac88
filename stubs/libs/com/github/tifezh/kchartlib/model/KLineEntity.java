// Stand-in replacement for KChartLib 0.1's sample K-line entity (not served by any registry): one day's prices and volume, plus the moving averages DataHelper fills in.
package com.github.tifezh.kchartlib.model;

import com.github.tifezh.kchartlib.chart.entity.IKLine;

public class KLineEntity implements IKLine {
    public String Date;
    public float Open;
    public float High;
    public float Low;
    public float Close;
    public float Volume;
    public float MA5Price;
    public float MA10Price;
    public float MA20Price;

    @Override
    public String getDate() {
        return Date;
    }

    @Override
    public float getOpenPrice() {
        return Open;
    }

    @Override
    public float getHighPrice() {
        return High;
    }

    @Override
    public float getLowPrice() {
        return Low;
    }

    @Override
    public float getClosePrice() {
        return Close;
    }

    @Override
    public float getVolume() {
        return Volume;
    }

    @Override
    public float getMA5Price() {
        return MA5Price;
    }

    @Override
    public float getMA10Price() {
        return MA10Price;
    }

    @Override
    public float getMA20Price() {
        return MA20Price;
    }
}
