// Stand-in replacement for KChartLib 0.1's sample minute-chart helper (not served by any registry): the caller only creates it.
package com.github.tifezh.kchartlib.model;

public class MinuteChartHelper {
}
