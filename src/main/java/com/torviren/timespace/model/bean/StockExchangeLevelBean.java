package com.torviren.timespace.model.bean;

/**
 * One row of the five buy and sell levels; price and number stay null (blank) until a quotation
 * fills them.
 */
public class StockExchangeLevelBean {
    private String label;
    private String price;
    private String number;

    public StockExchangeLevelBean(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
