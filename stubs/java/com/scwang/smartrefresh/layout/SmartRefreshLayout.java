// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
// registry serves: the 1.x name of the served 2.x layout (io.github.scwang90:refresh-layout-kernel),
// which does all the work. setDefaultRefreshHeaderCreator, setEnableLoadMore, setOnRefreshListener
// and finishRefresh are the 2.x ones.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    /**
     * Only the XML constructor exists; the library's layout can also be built from a Context
     * alone.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
