/*
 * Holds one bill detail row: a title, a value and an optional ARGB text color. The two-argument
 * constructor leaves color at -1, which BillDetailBinder reads as "use the default colors".
 */
package com.torviren.timespace.common.view.billdetail;

import android.support.annotation.ColorInt;

public class BillDetailItem {
    private String title;

    private String value;

    @ColorInt
    private int color = -1;

    public BillDetailItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public BillDetailItem(String title, String value, @ColorInt int color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
