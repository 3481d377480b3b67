/*
 * Presenter contract for the splash screen: fetching splash info, loading and saving the image,
 * and releasing resources.
 */
package com.eldero.android.product.base.splash;

import com.eldero.android.platform.base.Presenter;

public interface SplashPresenter extends Presenter<SplashView>{
    void fetchSplashInfo();
    void releaseResources();
    void loadLocalSplash();
    void saveSplashImage();
}
