/*
 * Mutable holder bundling one exchange order's display strings, the precision for each side, and
 * the held-token records for both sides.
 */
package com.torviren.timespace.function.exchange;

import com.torviren.timespace.model.bean.resp.TokenHoldResp;

public class ExchangeOrderData {
  public String tokenName;
  public String price;
  public String total;
  public String number;
  public String unit;
  public Integer sellPrecision;
  public Integer buyPrecision;
  public TokenHoldResp.DataBean sellToken;
  public TokenHoldResp.DataBean buyToken;
}
