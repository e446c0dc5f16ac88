/*
 * Holds one day of the grouped asset list: the day of month, the weekday name and the yyyy-MM
 * month that AssetDetailPresenter.group fills in, plus that day's flows.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import com.torviren.timespace.model.bean.AssetDetailListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产明细的一天：日、星期、所在月份（yyyy-MM）和当天的流水
 */
public class AssetDetailItem {
    public String day;
    public String week;
    private String month;
    /**
     * Starts empty and is filled by group through the list that getContents returns.
     */
    private List<AssetDetailListResp.ContentBean> contents = new ArrayList<>();

    public AssetDetailItem(String month, String day, String week) {
        this.month = month;
        this.day = day;
        this.week = week;
    }

    public String getMonth() {
        return month;
    }

    public List<AssetDetailListResp.ContentBean> getContents() {
        return contents;
    }
}
