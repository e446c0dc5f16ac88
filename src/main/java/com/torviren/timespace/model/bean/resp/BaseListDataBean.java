package com.torviren.timespace.model.bean.resp;

/**
 * Paging part of a list response: total rows, the page number (counted from 1) and the page size.
 * Subclasses add their own rows list.
 */
public class BaseListDataBean {
    private int total;
    private int page;
    private int pageSize;

    /**
     * The first page, or a reply without a page number.
     */
    public boolean isFirst() {
        return page <= 1;
    }

    /**
     * No rows on the server side at all.
     */
    public boolean isEmpty() {
        return total <= 0;
    }

    /**
     * This page reaches the last row; with no page size the list counts as ended.
     */
    public boolean isEnd() {
        return pageSize <= 0 || (long) Math.max(page, 1) * pageSize >= total;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
