/*
 * A single shared transformer, applied with compose, subscribes upstream on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.eldero.android.product.net.client;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    // 统一切换订阅线程与观察线程的变换
    static final ObservableTransformer schedulerTransformer = upstream ->
            upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

    public static <T> ObservableTransformer<T, T> getSchedulerTransformer() {
        // The unchecked cast works because the transformer only switches threads and never changes
        // the item type.
        return (ObservableTransformer<T, T>) schedulerTransformer;
    }
}
