// Stand-in replacement for KChartLib 0.1 (not served by any registry): formats a date as yyyy/MM/dd.
package com.github.tifezh.kchartlib.chart.formatter;

import com.github.tifezh.kchartlib.chart.base.IDateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter implements IDateTimeFormatter {

    @Override
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }
}
