// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the 1.x name of the served 2.x interface,
// implemented by the 1.x SmartRefreshLayout stand-in.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
