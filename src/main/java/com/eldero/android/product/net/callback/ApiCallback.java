/*
 * Two-way result callback: onSuccess receives the value of type T, and onError receives a numeric
 * code and a message.
 */
package com.eldero.android.product.net.callback;

public abstract class ApiCallback<T> {
    public abstract void onSuccess(T result);
    public abstract void onError(int code, String message);
}
