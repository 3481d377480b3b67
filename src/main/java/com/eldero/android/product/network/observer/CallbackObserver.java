/*
 * Forwards an Observer's results to an ApiCallback: each value goes to callback.onSuccess, and
 * each ApiError becomes a code and message for callback.onError.
 */
package com.eldero.android.product.network.observer;

import com.eldero.android.product.net.callback.ApiCallback;
import com.eldero.android.product.net.error.ApiError;

public class CallbackObserver<T> extends BaseObserver<T> {

    protected ApiCallback<T> callback;

    public CallbackObserver(ApiCallback<String> callback) {
        // Failing fast here lets the other methods call the callback without null checks.
        if (callback == null) {
            throw new NullPointerException("this callback is null!");
        }
        this.callback = (ApiCallback<T>) callback;
    }

    @Override
    public void onSuccess(T value) {
        callback.onSuccess(value);
    }

    @Override
    public void onApiError(ApiError e) {
        // A null error is reported with code -1 and a fixed message.
        if (e == null) {
            callback.onError(-1, "This ApiException is Null.");
        } else {
            callback.onError(e.getCode(), e.getMessage());
        }
    }
}
