/*
 * Declares the requests the light screen can make. Each takes a category or resource id and
 * reports back through LightView.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.platform.base.Presenter;

public interface LightPresenter extends Presenter<LightView> {

    void loadAppList(String cateid);
    void loadAppColumns(String cateid);
    void refreshColumns(String cateid);
    void loadColumnList(String cateid);
    void loadInfoList(String cateid);
}
