/*
 * Groups an order number with an OrderTokenPayReq and a ProductOrderReq as public fields with no
 * logic.
 */
package com.torviren.timespace.function.pay;

import com.torviren.timespace.model.bean.req.OrderTokenPayReq;
import com.torviren.timespace.model.bean.req.ProductOrderReq;

/**
 * 下单的一些参数
 */
public class PayParams {
    public String orderNo;
    public OrderTokenPayReq tokenPayRequest;
    public ProductOrderReq productOrder;
}
