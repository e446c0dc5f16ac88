// Stand-in replacement for KChartLib 0.1's sample DataRequest (not served by any registry): the placeholder minute data shown before real data arrives.
package com.github.tifezh.kchartlib.data;

import com.github.tifezh.kchartlib.model.MinuteLineEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataRequest {

    /** One empty point at the opening time, so the chart draws its axes. */
    public static List<MinuteLineEntity> getEmptyMinuteData(Date startTime) {
        List<MinuteLineEntity> list = new ArrayList<>();
        if (startTime != null) {
            list.add(new MinuteLineEntity(startTime, 0, 0, 0));
        }
        return list;
    }
}
