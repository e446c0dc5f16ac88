// Stand-in replacement for KChartLib 0.1 (not served by any registry): turns a date into axis text.
package com.github.tifezh.kchartlib.chart.base;

import java.util.Date;

public interface IDateTimeFormatter {
    String format(Date date);
}
