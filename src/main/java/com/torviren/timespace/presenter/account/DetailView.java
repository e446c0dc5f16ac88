/*
 * Callbacks for showing an error message, a date with a from/to range and an untyped item list, or
 * an empty state.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.BaseView;

import java.util.List;

/**
 * description:交易明细
 */
public interface DetailView extends BaseView {

    void showDetailError(String message);

    void updateDate(String date, String dateFrom, String dateTo, List items);

    void showDetailEmpty();
}
