/*
 * View contract the splash presenter calls to show info, show the local picture and report whether
 * saving succeeded.
 */
package com.eldero.android.product.base.splash;

import com.eldero.android.platform.base.BaseView;

public interface SplashView extends BaseView {

    void showSplash(SplashInfo info);

    void showLocalPic(String path);

    void downloadSuccess();

    void downloadFailed();

}
