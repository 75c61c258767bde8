/*
 * Fragment base built on RxFragment. It inflates getLayoutId(), then passes the view to init
 * before returning it, so each subclass sets up its views, listeners and data in one place.
 */
package com.zb.integralwall.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base for fragments that inflate one layout id and set themselves up in init(View).
 */
public abstract class BaseFragment extends RxFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        init(view);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void init(View rootView);
}
