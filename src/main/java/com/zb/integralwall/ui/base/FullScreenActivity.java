/*
 * Adds hiding of the status bar to the base activity's setup.
 */
package com.zb.integralwall.ui.base;

import android.os.Bundle;

import com.blankj.utilcode.util.BarUtils;

public abstract class FullScreenActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after the base onCreate, so the subclass's init has already finished when the
        // status bar is hidden.
        BarUtils.setStatusBarVisibility(getWindow(),false);
    }
}
