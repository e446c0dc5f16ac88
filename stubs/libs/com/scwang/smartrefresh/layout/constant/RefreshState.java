// Stand-in replacement for SmartRefreshLayout 1.1 (not served by any registry): the states the layout passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    Loading
}
