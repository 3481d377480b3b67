/*
 * Callback through which splash info loading and image download report results.
 */
package com.eldero.android.product.base.splash;

public interface SplashLoadCallback {
    void onSplashInfoLoaded(SplashInfo info);
    void onSplashInfoFailed();
    void onImagePathReady(String path);
    void downloadFailed();
}
