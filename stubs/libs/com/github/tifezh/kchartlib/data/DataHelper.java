// Stand-in replacement for KChartLib 0.1's sample DataHelper (not served by any registry): fills in the 5/10/20-day moving averages.
package com.github.tifezh.kchartlib.data;

import com.github.tifezh.kchartlib.model.KLineEntity;

import java.util.List;

public class DataHelper {

    /**
     * Fills only MA5, MA10 and MA20; the library's calculate also computes MACD, BOLL, KDJ and
     * RSI.
     */
    public static void calculate(List<KLineEntity> datas) {
        float ma5 = 0;
        float ma10 = 0;
        float ma20 = 0;
        for (int i = 0; i < datas.size(); i++) {
            KLineEntity point = datas.get(i);
            float close = point.Close;
            ma5 += close;
            ma10 += close;
            ma20 += close;
            if (i >= 5) {
                ma5 -= datas.get(i - 5).Close;
            }
            if (i >= 10) {
                ma10 -= datas.get(i - 10).Close;
            }
            if (i >= 20) {
                ma20 -= datas.get(i - 20).Close;
            }
            point.MA5Price = ma5 / Math.min(i + 1, 5);
            point.MA10Price = ma10 / Math.min(i + 1, 10);
            point.MA20Price = ma20 / Math.min(i + 1, 20);
        }
    }
}
