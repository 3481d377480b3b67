package com.eldero.android.product.application.callback;

/**
 * Callback carrying an error message, or a string result (certify id or URL).
 */
public interface CardCallback {
    void onError(String message);
    void onResult(String value);
}
