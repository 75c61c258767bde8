// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (com.scwang.smartrefresh:SmartRefreshHeader):
// the 1.x name of the served 2.x header (io.github.scwang90:refresh-header-material).
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader implements RefreshHeader {

    /**
     * Only this code constructor exists; the library's header also has a (Context, AttributeSet)
     * one for XML layouts.
     */
    public MaterialHeader(Context context) {
        super(context);
    }
}
