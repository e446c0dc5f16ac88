/*
 * Shows an intraday minute price chart. After binding, the fragment parses four fixed clock times,
 * creates a helper and fills the chart with placeholder points built from the open time. Callers
 * later pass minute records and a previous-close string to showMinuteData. It converts each record
 * into a chart entity and reinitialises the chart with the same session times, using that close as
 * the reference. Every initData call reads the shared time fields, so those fields must be set
 * first.
 */
package com.torviren.timespace.function.stock.detail.minute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.tifezh.kchartlib.data.DataRequest;
import com.github.tifezh.kchartlib.model.MinuteChartHelper;
import com.github.tifezh.kchartlib.model.MinuteLineEntity;
import com.github.tifezh.kchartlib.utils.DateUtil;
import com.github.tifezh.kchartlib.chart.MinuteChartView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.model.bean.resp.MinuteLineResp;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MinuteChartFragment extends BaseAppFragment {

    /**
     * Set in onCreateView; onDestroyView unbinds it, which nulls mMinuteChartView.
     */
    Unbinder unbinder;

    MinuteChartHelper chartHelper;
    @BindView(R.id.minuteChartView) MinuteChartView mMinuteChartView;

    /**
     * Time-of-day values that stay null if parsing in initTimes throws.
     */
    private Date openTime;
    private Date closeTime;
    private Date noonTime;
    private Date afternoonTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_minute_chart, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initTimes must run before initEmptyChart, which hands these times to the chart. If
        // parsing fails, the error is only logged and the times stay null.
        initTimes();
        initHelper();
        initEmptyChart();
    }

    private void initTimes() {
        try {
            // Open is 10:00, close is 17:00, noonTime is 12:00 and afternoonTime is 14:00, and all
            // four go to every initData call in this order.
            openTime = DateUtil.shortTimeFormat.parse("10:00");
            closeTime = DateUtil.shortTimeFormat.parse("17:00");

            noonTime = DateUtil.shortTimeFormat.parse("12:00");

            afternoonTime = DateUtil.shortTimeFormat.parse("14:00");
        } catch (Exception e) {
            timber.log.Timber.i(e);
        }
    }

    private void initHelper() {
        chartHelper = new MinuteChartHelper();
    }

    private void initEmptyChart() {
        try {
            // The placeholder points are derived from openTime. Any exception from either call is
            // caught and ignored.
            List<MinuteLineEntity> list = DataRequest.getEmptyMinuteData(openTime);
            // A reference price of 0 is used because no previous close is known yet.
            mMinuteChartView.initData(list, openTime, closeTime, noonTime, afternoonTime, 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void showMinuteData(List<MinuteLineResp.DataBean.ListBean> minuteLineBeans, String prevClose) {
        try {
            // prevClose must parse as a float. A null or non-numeric string throws and is logged,
            // and the chart keeps whatever it already shows.
            float close = Float.valueOf(prevClose);
            // An empty list leaves the chart unchanged, so the placeholder or the last data stays
            // on screen.
            if (minuteLineBeans.size() > 0) {
                mMinuteChartView.initData(convertToChartData(minuteLineBeans), openTime, closeTime, noonTime, afternoonTime,
                        close);
            }
        } catch (Exception e) {
            timber.log.Timber.i(e);
        }
    }

    private List<MinuteLineEntity> convertToChartData(List<MinuteLineResp.DataBean.ListBean> minuteLineBeans) {
        List<MinuteLineEntity> datas = new ArrayList<>();
        for (MinuteLineResp.DataBean.ListBean entity : minuteLineBeans) {
            float averagePrice = new BigDecimal(String.valueOf(entity.getStockAvg())).floatValue();
            float price = new BigDecimal(String.valueOf(entity.getStockNew())).floatValue();
            float volume = new BigDecimal(String.valueOf(entity.getStockVolume())).floatValue();
            // Record times are expected as HH:mm:ss, for example "10:31:00", and parse to a Date
            // that carries only that time of day.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

            try {
                Date date = sdf.parse(entity.getTimeMin());
                MinuteLineEntity data = new MinuteLineEntity(date, price, averagePrice, volume);
                datas.add(data);
            } catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return datas;
    }
}
