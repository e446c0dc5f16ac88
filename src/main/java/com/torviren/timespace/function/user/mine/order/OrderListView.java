package com.torviren.timespace.function.user.mine.order;

import com.torviren.timespace.function.base.ListView;

/**
 * @Description: 订单列表
 */
public interface OrderListView<T> extends ListView<T> {
}
