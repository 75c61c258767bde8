/*
 * Base screen for the app's activities. onCreate inflates the subclass's layout, hides any action
 * bar, and then calls the subclass's init. Resources are scaled to a 360-unit design width. Every
 * resume hides the virtual buttons and calls PushUtils to cancel notification updates.
 */
package com.zb.integralwall.ui.base;

import android.content.res.Resources;
import android.os.Bundle;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.PushUtils;

public abstract class BaseActivity extends RxAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init runs, so subclasses can look up their views inside init.
        setContentView(getLayoutId());


        setNoActionBar();
        init();
    }

    @Override
    public Resources getResources() {
        // 按 360 宽度适配屏幕
        return AdaptScreenUtils.adaptWidth(super.getResources(), 360);
    }

    /**
     * 去除顶部ActionBar
     */
    private void setNoActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the buttons are hidden again whenever the screen returns
        // to the foreground.
        MyUtils.hideVirtualButton(getWindow().getDecorView());
        PushUtils.cancelNotificationUpdates(this);
    }

    public abstract int getLayoutId();

    public abstract void init();
}
