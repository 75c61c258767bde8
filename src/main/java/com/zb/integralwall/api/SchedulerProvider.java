/*
 * Shared transformer factory for any Rx request chain to pass to compose(), so network work and
 * result handling run on the right threads.
 */
package com.zb.integralwall.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io scheduler and deliver their results on the main thread.
 */
public class SchedulerProvider {

    /**
     * Built eagerly. The class holds no state.
     */
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the subscription and upstream work onto the io pool. observeOn
                // then hands each item, error and completion to the Android main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
