package com.eldero.android.product.application.callback;

/**
 * Callback carrying a string result on success or an error message on failure.
 */
public interface CardCallback {
    void onSuccess(String data);
    void onFailure(String errorMessage);
}
