/*
 * The fields are Integer, so either can be null, and unboxing null throws NullPointerException.
 * For example, page 3 with size 20 covers items 41 to 60.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Paging fields shared by list requests; pageNum counts from 1.
 */
public class BasePagerReq2 {
    private Integer pageNum;
    private Integer pageSize;

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
