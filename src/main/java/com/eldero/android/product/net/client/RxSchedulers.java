package com.eldero.android.product.net.client;

import c.a.s;

import io.reactivex.android.b.b_2;

public class RxSchedulers {
    // 统一切换订阅线程与观察线程的变换
    static final s schedulerTransformer = upstream ->
            upstream.subscribeOn(c.a.h.b_2.b())
                    .observeOn(b_2.a());

    public static <T> s<T, T> getSchedulerTransformer() {
        return (s<T, T>) schedulerTransformer;
    }
}
