/*
 * Forwards splash results to the presenter's view, cast to SplashView: loaded info goes to
 * showSplash and a ready image path goes to showLocalPic, while both failure callbacks do nothing.
 */
package com.eldero.android.product.base.splash;

/**
 * 将接口请求的数据交给View
 */
class SplashViewCallback implements SplashLoadCallback {

    final SplashPresenterImpl presenter;

    SplashViewCallback(SplashPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSplashInfoLoaded(final SplashInfo data) {
        ((SplashView) presenter.view).showSplash(data);
    }

    @Override
    public void onSplashInfoFailed() {

    }

    @Override
    public void onImagePathReady(final String filePath) {
        ((SplashView) presenter.view).showLocalPic(filePath);
    }

    @Override
    public void downloadFailed() {

    }
}
