/*
 * Holds two String flags and an optional starId, each with one getter and setter.
 */
package com.torviren.timespace.model.bean.req;

import android.support.annotation.Nullable;

public class PayMethodReq {
    private String isPay;
    private String isTct;
    @Nullable
    private Integer starId;

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getIsTct() {
        return isTct;
    }

    public void setIsTct(String isTct) {
        this.isTct = isTct;
    }

    @Nullable
    public Integer getStarId() {
        return starId;
    }

    public void setStarId(@Nullable Integer starId) {
        this.starId = starId;
    }
}
