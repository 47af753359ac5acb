// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served here. The served
// SmartRefreshLayout 2 (io.github.scwang90) is built against the old support library, which is not served
// either, so this is a small replacement over androidx SwipeRefreshLayout.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
