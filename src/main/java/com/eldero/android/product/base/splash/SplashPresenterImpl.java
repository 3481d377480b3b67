/*
 * Presenter for the splash screen: it passes the cached splash path to the view, starts the splash
 * info request with a SplashViewCallback bound to itself, reports a gallery save as success or
 * failure, and cancels the pending request on release.
 */
package com.eldero.android.product.base.splash;

import com.eldero.android.platform.base.BasePresenter;

class SplashPresenterImpl extends BasePresenter<SplashView> implements SplashPresenter {

    private SplashImageManager splashManager = new SplashImageManager();

    @Override
    public void loadLocalSplash() {
        view.showLocalPic(splashManager.getSplashPath());
    }

    /**
     * 网络请求
     */
    @Override
    public void fetchSplashInfo() {
        splashManager.requestSplashInfo(new SplashViewCallback(this));
    }

    @Override
    public void saveSplashImage() {
        if (splashManager.saveSplashToGallery()){
            view.downloadSuccess();
        }else {
            view.downloadFailed();
        }
    }


    @Override
    public void releaseResources() {
        splashManager.cancelDownload();
    }
}
