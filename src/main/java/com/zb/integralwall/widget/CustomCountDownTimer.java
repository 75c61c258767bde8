/*
 * Wraps Android's CountDownTimer so that each tick and the finish are forwarded, together with a
 * fixed View, to two caller-supplied listeners.
 */
package com.zb.integralwall.widget;

import android.os.CountDownTimer;
import android.view.View;

public class CustomCountDownTimer extends CountDownTimer {

    private long countDownInterval;
    private OnFinishListener listener;
    private OnTickListener tickListener;
    private View view;

    public CustomCountDownTimer(View view,long millisInFuture, long countDownInterval, OnTickListener tickListener, OnFinishListener listener) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        // Stored so that every tick callback receives the interval alongside the remaining time.
        this.countDownInterval = countDownInterval;
        this.listener = listener;
        this.tickListener = tickListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Neither listener is null-checked, so both must be supplied before the timer is started.
        tickListener.onTickListener(view, millisUntilFinished, countDownInterval);
    }

    @Override
    public void onFinish() {
        listener.onFinishListener(view);
    }

    public interface OnFinishListener {
        void onFinishListener(View view);
    }

    public interface OnTickListener {
        void onTickListener(View view, long millisUntilFinished, long countDownInterval);
    }
}
