// Stand-in replacement for KChartLib 0.1's sample minute entity (not served by any registry): price, average price and volume at one minute.
package com.github.tifezh.kchartlib.model;

import com.github.tifezh.kchartlib.chart.entity.IMinuteLine;

import java.util.Date;

public class MinuteLineEntity implements IMinuteLine {
    public Date time;
    public float price;
    public float avg;
    public float volume;

    public MinuteLineEntity(Date time, float price, float avg, float volume) {
        this.time = time;
        this.price = price;
        this.avg = avg;
        this.volume = volume;
    }

    @Override
    public Date getDate() {
        return time;
    }

    @Override
    public float getPrice() {
        return price;
    }

    @Override
    public float getAvgPrice() {
        return avg;
    }

    @Override
    public float getVolume() {
        return volume;
    }
}
