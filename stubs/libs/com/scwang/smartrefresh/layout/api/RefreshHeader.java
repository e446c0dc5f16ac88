// Stand-in replacement for SmartRefreshLayout 1.1 (not served by any registry): marks a view as the pull-down header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
