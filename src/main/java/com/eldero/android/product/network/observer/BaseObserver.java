/*
 * Adapts an RxJava Observer into two callbacks: each emitted value goes to onSuccess, and a stream
 * error is converted by ErrorMapper into an ApiError before reaching onApiError.
 */
package com.eldero.android.product.network.observer;

import com.eldero.android.product.net.error.ApiError;
import com.eldero.android.product.net.error.ErrorMapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * The Disposable is not kept, so the subscription cannot be cancelled through this observer.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        onApiError(ErrorMapper.fromThrowable(e));
    }

    @Override
    public void onComplete() {

    }


    public abstract void onSuccess(T value);

    public abstract void onApiError(ApiError e);
}
